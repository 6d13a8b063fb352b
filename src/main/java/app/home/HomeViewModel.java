/*
 * Keeps the home screen state. Static host tables are filled once and shared by every instance.
 * Each instance holds LiveData for status text, toolbar actions, drawer selections and proxy
 * readiness, plus the local proxy server and its address. MainActivity sets proxyServer, localHost
 * and localPort after starting the proxy, and it sets proxyServer back to null in onDestroy.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.proxy.ProxyServer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class HomeViewModel extends ViewModel {
    /**
     * Holds exact host strings; a HashSet lookup does no suffix or wildcard matching, so any
     * subdomain that is not listed does not match.
     */
    public static final HashSet<String> allowedHosts = new HashSet<>(Arrays.asList(
        "www.epochtimes.com",
        "i.epochtimes.com", "comments.epochtimes.com", "tuidang.epochtimes.com",
        "epochtimes.com",
        "www.theepochtimes.com", "m.theepochtimes.com", "img.theepochtimes.com",
        "www.ntd.com", "mb.ntd.com", "cn.ntdtv.com", "i.ntdtv.com",
        "vs.youmaker.com", "ssl.p.jwpcdn.com"));
    /**
     * Maps an alternate host name to the listed host it stands for; it has one entry, set in the
     * static block.
     */
    public static final HashMap<String, String> hostAliases = new HashMap<>();
    /**
     * Maps a host to the host used in its place; some of the targets are themselves in
     * allowedHosts.
     */
    public static final HashMap<String, String> hostMappings = new HashMap<>();
    public static final HashSet<String> jwpHosts = new HashSet<>(Arrays.<String>asList("ssl.p.jwpcdn.com"));
    public static final HashSet<String> adUrls = new HashSet<>(Arrays.<String>asList("http://vs.youmaker.com/reportad"));
    /**
     * Because this is static, it outlives any single view model or fragment; HomeProxyObserver
     * sets it to true after loading its page.
     */
    public static boolean navigated = false;
    public MutableLiveData<String> status;
    public MutableLiveData<Integer> actionId;
    public MutableLiveData<Integer> navItemId;
    public MutableLiveData<Boolean> proxyReady;
    public ProxyServer proxyServer;
    public String localHost;
    /**
     * Holds the proxy port as decimal text, or "-1" when the proxy has no server socket.
     */
    public String localPort;

    static {
        // Runs once when the class loads, before any instance exists, so the tables are filled
        // before anything can read them.
        hostMappings.put("www.epochtimes.com", "djy-m.mirror.example");
        hostMappings.put("comments.epochtimes.com", "djy-c.mirror.example");
        hostMappings.put("tuidang.epochtimes.com", "tuidang.mirror.example");
        hostMappings.put("www.theepochtimes.com", "m.theepochtimes.com");
        hostMappings.put("cn.ntdtv.com", "ntd-m.mirror.example");
        hostMappings.put("www.ntd.com", "mb.ntd.com");
        hostAliases.put("epochtimes.com", "www.epochtimes.com"); }

    public HomeViewModel() {
        status = new MutableLiveData<>();
        actionId = new MutableLiveData<>();
        navItemId = new MutableLiveData<>();
        proxyReady = new MutableLiveData<>(); } }
