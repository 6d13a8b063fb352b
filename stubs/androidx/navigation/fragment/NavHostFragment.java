package androidx.navigation.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;

import b.q.i;
import b.q.j;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Stand-in for the navigation library's host fragment: reads the graph named by app:navGraph, puts
 * its NavController on its view and shows the start destination's fragment as its child.
 */
public class NavHostFragment extends Fragment {
    private int graphId;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int index = 0; index < attrs.getAttributeCount(); index++) {
            if ("navGraph".equals(attrs.getAttributeName(index))) {
                graphId = attrs.getAttributeResourceValue(index, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j graph;
        try {
            // The saved state is ignored, so unlike the library no back stack is restored after
            // recreation.
            graph = readGraph(getActivity().getResources().getXml(graphId));
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the navigation graph", e);
        }
        i start = null;
        for (i node : graph.l) {
            if (node.d == graph.k) {
                start = node;
            }
        }
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setTag(new NavController(getActivity(), graph, start));
        getChildFragmentManager().beginTransaction()
                .add(getId(), Fragment.instantiate(getActivity(), start.f))
                .commit();
        return view;
    }

    /** Reads a graph whose destinations are the root element's children. */
    private static j readGraph(XmlResourceParser parser) throws XmlPullParserException, IOException {
        j graph = null;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // Unlike the library, which builds nested graphs and reads actions, arguments and deep
            // links, every start tag after the root becomes a direct destination here, whatever
            // its element name.
            i node = graph == null ? new j() : new i();
            for (int index = 0; index < parser.getAttributeCount(); index++) {
                switch (parser.getAttributeName(index)) {
                    case "id":
                        node.d = parser.getAttributeResourceValue(index, 0);
                        break;
                    case "startDestination":
                        ((j) node).k = parser.getAttributeResourceValue(index, 0);
                        break;
                    case "label":
                        node.e = parser.getAttributeValue(index);
                        break;
                    case "name":
                        node.f = parser.getAttributeValue(index);
                        break;
                }
            }
            if (graph == null) {
                graph = (j) node;
            } else {
                node.c_4 = graph;
                graph.l.add(node);
            }
        }
        return graph;
    }
}
