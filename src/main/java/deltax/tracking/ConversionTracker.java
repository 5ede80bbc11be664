/*
 * Reports app-install attribution, ad clicks, conversions and user-exchange events for one tracker
 * id. It builds URL query strings from device, app and stored-preference data, and hands each full
 * URL to an HttpEventTask whose string result the caller waits for. All persistent state lives in
 * one private SharedPreferences file: a generated user GUID, a per-tracker click id and click
 * path, stored install referrers, the exchanged-user list and a TrackingDisabled switch that is
 * checked before conversion, click and exchange sends. Install attribution parses a stored
 * referrer, records its click id, reports any network or source click, and then sends a conversion
 * tagged AppInstall. Failures are reported back through logDebug and logError, which send their
 * own requests and swallow any exception of their own.
 */
package deltax.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * One instance serves one tracker id; per-tracker preference keys are prefixed with that id, while
 * keys such as dxUserGUID, ExchangedUsers, DxReferrer and TrackingDisabled are shared by every
 * instance in the app.
 */
class ConversionTracker {

    /**
     * Used for the preferences file, the isLarge resource, the telephony service and package info.
     */
    private final Context context;
    /**
     * A single editor is reused by every method; each write is followed by apply(), except the
     * click id in setCurrentClickId, which is saved by the apply that follows the click-path
     * write.
     */
    private final SharedPreferences.Editor prefsEditor;
    private final SharedPreferences prefs;
    /**
     * Stays null until the last step of the constructor, so any code reached before then sees a
     * null id.
     */
    private String trackerId;
    /**
     * Either Tablet or Mobile, passed as the second argument of every HttpEventTask execution.
     */
    private String deviceType;

    public ConversionTracker(Context c, String trackerId) {
        context = c;
        prefs = context.getSharedPreferences("DeltaXLibrary", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        try {
            deviceType = "";
            // The choice comes from a boolean resource, so it follows whichever resource qualifier
            // the system selects for this screen.
            if (c.getResources().getBoolean(com.valnodor.digital.R.bool.isLarge)) {
                deviceType = "Tablet";
            } else {
                deviceType = "Mobile";
            }

            // Called for its side effect: on first run it creates and stores the user GUID, so
            // every later query carries the same userid.
            getUserId();

            String referrerPingedStr = trackerId + "_referrerPinged";
            // Both ping flags are seeded to false only when absent, so an existing true value set
            // by attributeInstallBroadcast survives a new instance.
            if (!prefs.contains(referrerPingedStr)) {
                prefsEditor.putBoolean(referrerPingedStr, false);
                prefsEditor.apply();
            }
            String referrerPingedS = trackerId + "_referrerPingedB";
            if (!prefs.contains(referrerPingedS)) {
                prefsEditor.putBoolean(referrerPingedS, false);
                prefsEditor.apply();
            }
            setTrackerId(trackerId);


        } catch (Exception e) {
            // A failure can only be logged once trackerId is set, because the log URL URL-encodes
            // it.
            if (this.trackerId != null) {
                logDebug(getStackTrace(e), "DxUtils Constructor");
            }
        }
    }

    /**
     * Looks the method up on the object's runtime class; getMethod finds public methods only, and
     * a null paramTypes means no parameters.
     */
    private static Object invokeInstanceMethod(Object obj, String methodName, Class[] paramTypes, Object... args) throws Exception {
        Class<?> clazz = obj.getClass();
        return invokeMethod(clazz, methodName, obj, paramTypes, args);
    }

    private static Object invokeMethod(Class<?> clazz, String methodName, Object obj, Class[] paramTypes, Object... args) throws Exception {
        java.lang.reflect.Method method = clazz.getMethod(methodName, paramTypes);
        return method.invoke(obj, args);
    }

    /**
     * Loads the class by name at run time, so when the class is absent Class.forName throws and
     * the caller falls back to its own default.
     */
    private static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object... args) throws Exception {
        Class<?> clazz = Class.forName(className);
        return invokeMethod(clazz, methodName, null, paramTypes, args);
    }

    private void setTrackerId(String id) {
        trackerId = id;
    }

    /**
     * Sends one conversion to the conversions endpoint. Every argument may be null or empty and is
     * then left out of the query, but isDirect must be non-null because buildTrackingQuery unboxes
     * it.
     */
    public void trackConversion(String xtid, String xcc, String xcv, String xqty, String xcuid, String xcmail, String xcphone, String xgid, String xstage1, String xstage2, String xstage3, String xstage4, String xstage5, String xstage6, String xstage7, String xstage8, String xstage9, String xstage10, String xcart, Boolean isDirect) {

        try {
            String paramStr = buildTrackingQuery(xtid, xcc, xcv, xqty, xcuid, xcmail, xcphone, xgid, xstage1, xstage2, xstage3, xstage4, xstage5, xstage6, xstage7, xstage8, xstage9, xstage10, xcart, isDirect);
            // The conversion URL takes the query after a question mark, unlike the events URLs,
            // which already carry xevent and join with an ampersand.
            String url = String.format("%s?%s", "https://d.tracking.example/conversions", paramStr);

            if (!prefs.getBoolean("TrackingDisabled", false)){
                sendRequest(url);
            }

        } catch (Exception e) {
            logError(getStackTrace(e), "trackEvent");
        }
    }

    /**
     * Sends an xchange event with the username as xcuid the first time that name is seen, then
     * appends it to the comma-separated ExchangedUsers list.
     */
    public void recordExchangedUser(String xusr) {

        final String eventType = "xchange";
        try {

            String exchangedUsersStr = prefs.getString("ExchangedUsers", "");
            if (!isUserExchanged(xusr)) {

                Boolean isDirect = false;
                String paramStr = buildTrackingQuery(null, null, null, null, xusr, null, null, null, null, null, null, null, null, null, null, null, null, null, null, isDirect);
                // Only xcuid, the tracker id, device fields, click data and userid reach this
                // query, since every other conversion argument is null.
                String url = String.format("%s&%s", "https://rs.tracking.example/events?xevent=" + eventType, paramStr);

                // The send has its own try, so a failed request or a disabled tracker still
                // records the user below and it is never sent again.
                try {
                    if (!prefs.getBoolean("TrackingDisabled", false)) {
                        sendRequest(url);
                    }
                } catch (Exception e) {
                    logDebug(getStackTrace(e), "xChangeUser");
                }

                //-- [ Add the username to the local list of exchanged users ]
                if (exchangedUsersStr != null && exchangedUsersStr.equals("")) {
                    exchangedUsersStr = xusr;
                } else {
                    exchangedUsersStr += "," + xusr;
                }

            }
            // Written back even when the user was already known, in which case the stored value is
            // unchanged.
            prefsEditor.putString("ExchangedUsers", exchangedUsersStr);
            prefsEditor.apply();

        } catch (Exception e) {
            logDebug(getStackTrace(e), "xChangeUser Wrapper");
        }
    }

    /**
     * Returns the printed stack trace cut to at most 1500 characters, which keeps log URLs
     * bounded; it returns an empty string if printing itself fails.
     */
    public String getStackTrace(Throwable e) {
        String msg = "";
        try {

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);

            e.printStackTrace(printWriter);
            msg = writer.toString();

            //-- [ Default the message to account for instances of the string being null ]
            if (msg == null)
                msg = "NULL exception message";

            if (msg.length() > 1500) {
                msg = msg.substring(0, 1500);
            }
        } catch (Exception e2) {
            //-- [ Silently fail here ]
        }

        return msg;
    }

    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 bytes of s, 64 characters for any input, or
     * an empty string if the digest is unavailable or s is null.
     */
    public String hashSha256(String s) {

        StringBuffer sb = new StringBuffer();
        MessageDigest messageDigest = null;
        byte[] digest = new byte[0];

        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            logError(getStackTrace(e), "HashValue Digest");
        }
        try {

            if (messageDigest != null) {
                digest = messageDigest.digest(s.getBytes("UTF-8"));
            }
            for (byte aDigest : digest) {
                // Adding 0x100 forces three hex digits so substring(1) keeps exactly two: byte
                // 0x0a gives 266, hex 10a, kept 0a; byte -1 gives 255 plus 256, which is 511, hex
                // 1ff, kept ff.
                sb.append((Integer.toString((aDigest & 0xff) + 0x100, 16)).substring(1));
            }

        } catch (Exception e) {
            logError(getStackTrace(e), "HashValue Append");
        }
        return sb.toString();
    }

    /**
     * Blocks the calling thread until the task finishes and returns its string result; an
     * interruption or a failure inside the task yields an empty string.
     */
    public String sendRequest(String url) {

        try {
            AsyncTask<String, Void, String> sendHttpEventTask = new HttpEventTask();

            // The URL is stored before the send, so LatestUrlPinged holds the most recent attempt
            // even when that request fails.
            prefsEditor.putString("LatestUrlPinged", url);
            prefsEditor.apply();

            return sendHttpEventTask.execute(url, deviceType).get();
        } catch (InterruptedException | ExecutionException e) {
            return "";
        }
    }

    /**
     * Sends an xdebug event with the encoded message, tracker id, package name, app version and
     * user id; it does not consult TrackingDisabled, and any failure, such as a null trackerId, is
     * swallowed.
     */
    public void logDebug(String msg, String msgType) {
        try {
            String domain = getEncodedPackageName();
            String appVersion = "";
            // The version is skipped for getAppVersion's own failure tags, because fetching it
            // again would fail again and recurse back here without end.
            if (msgType != null && !msgType.equals("getCurrentApplicationVersionName") && !msgType.equals("getCurrentApplicationVersionName(Generic exception)")) {
                appVersion = getAppVersion();
            }
            String paramStr = "messageType=" + msgType + "&message=" + URLEncoder.encode(msg) + "&xmv=M1.2.19&xb=" + URLEncoder.encode(trackerId) + "&domain=" + domain + "&xmcv=" + appVersion + "&userid=" + getUserId();
            String url = String.format("%s&%s", "https://rs.tracking.example/events?xevent=xdebug", paramStr);
            sendRequest(url);
        } catch (Exception ex) {
            //-- [ Catch the exception, silent fail ]
        }
    }


    /**
     * Same as logDebug except the event type is xerror.
     */
    public void logError(String msg, String msgType) {
        try {
            String domain = getEncodedPackageName();
            String appVersion = "";
            if (msgType != null && !msgType.equals("getCurrentApplicationVersionName") && !msgType.equals("getCurrentApplicationVersionName(Generic exception)")) {
                appVersion = getAppVersion();
            }
            String paramStr = "messageType=" + msgType + "&message=" + URLEncoder.encode(msg) + "&xmv=M1.2.19&xb=" + URLEncoder.encode(trackerId) + "&domain=" + domain + "&xmcv=" + appVersion + "&userid=" + getUserId();
            String url = String.format("%s&%s", "https://rs.tracking.example/events?xevent=xerror", paramStr);
            sendRequest(url);
        } catch (Exception ex) {
            //-- [ Catch the exception, silent fail ]
        }
    }

    /**
     * Attributes the install from the DxReferrer value with isDirect true, which adds the click
     * and install timestamps and the raw referrer. Unlike the broadcast variant, it checks no ping
     * flag, so every call sends again.
     */
    public void attributeInstall() {
        try {
            String referrer = prefs.getString("DxReferrer", "");
            String xtm_content = parseQuery(referrer).get("xtm_content");
            String xnw = parseQuery(referrer).get("xnw");
            String xtm_source = parseQuery(referrer).get("xtm_source");
            String dxid = parseQuery(referrer).get("dxid");
            // Passing false means setCurrentClickId also sends an xclick event for this id unless
            // tracking is disabled.
            if (dxid != null && !dxid.equals(""))
                setCurrentClickId(dxid, false);

            // A network click and a source click are independent, so a referrer carrying both xnw
            // and xtm_source sends two click requests, each needing xtm_content.
            if (xnw != null && !xnw.equals("") && xtm_content != null && !xtm_content.equals(""))
                trackClick(xtm_content, xnw, null);


            if (xtm_source != null && !xtm_source.equals("") && xtm_content != null && !xtm_content.equals(""))
                trackClick(xtm_content, null, xtm_source);

            trackConversion(null, null, null, null, null, null, null, "AppInstall", null, null, null, null, null, null, null, null, null, null, null, true);
        } catch (Exception e) {
            logError(getStackTrace(e), "attributeInstall");
        }
    }

    /**
     * Same flow as attributeInstall but driven by DxReferrerB, guarded by the per-tracker
     * _referrerPingedB flag, and sent with isDirect false, which turns the goal into
     * AppInstallBroadcast.
     */
    public void attributeInstallBroadcast() {
        try {
            String referrerPingedStr = trackerId + "_referrerPingedB";
            Boolean alreadyPinged = prefs.getBoolean(referrerPingedStr, false);
            if (!alreadyPinged) {
                //Not pinged yet
                String referrer = prefs.getString("DxReferrerB", "");
                String xtm_content = parseQuery(referrer).get("xtm_content");
                String xnw = parseQuery(referrer).get("xnw");
                String xtm_source = parseQuery(referrer).get("xtm_source");
                String dxid = parseQuery(referrer).get("dxid");
                if (dxid != null && !dxid.equals(""))
                    setCurrentClickId(dxid, false);

                if (xnw != null && !xnw.equals("") && xtm_content != null && !xtm_content.equals(""))
                    trackClick(xtm_content, xnw, null);


                if (xtm_source != null && !xtm_source.equals("") && xtm_content != null && !xtm_content.equals(""))
                    trackClick(xtm_content, null, xtm_source);

                trackConversion(null, null, null, null, null, null, null, "AppInstall", null, null, null, null, null, null, null, null, null, null, null, false);

                // The flag is written only after the sends are issued, so an exception thrown
                // earlier in this block leaves it false and the next call tries again.
                prefsEditor.putBoolean(referrerPingedStr, true);
                prefsEditor.apply();
            }
        } catch (Exception e) {
            logError(getStackTrace(e), "attributeInstallBroadCast");
        }
    }

    /**
     * Exact-match lookup in the comma list; when the stored list is empty, split yields one empty
     * element, so an empty username counts as exchanged.
     */
    public Boolean isUserExchanged(String username) {
        String exchangedUsersStr = prefs.getString("ExchangedUsers", "");
        List<String> exchangedUsers = new ArrayList<>(Arrays.asList(exchangedUsersStr.split(",")));

        return exchangedUsers.contains(username);
    }

    /**
     * Builds the device and app part shared by click requests; the string starts with an ampersand
     * so it can be appended directly, and each field is added only when non-empty.
     */
    public String buildBaseQuery() {

        String paramStr = "";
        String osName = getOsName();
        String osVersion = getOsVersion();
        String deviceModel = getDeviceModel();
        String deviceVendor = getDeviceVendor();
        String carrier = getCarrier();
        String advertisingIdfa = getAdvertisingId(context);
        String userId = getUserId();
        String domain = getEncodedPackageName();
        String appVersion = getAppVersion();
        // The stored click path is URL-encoded as a whole, so its separating commas travel as %2C.
        String clickpath = URLEncoder.encode(prefs.getString(trackerId + "-cp", ""));
        if (clickpath != null && !clickpath.equals(""))
            paramStr += "&clickpath=" + clickpath;

        if (!osName.equals(""))
            paramStr += "&xos=" + osName;
        if (!osVersion.equals(""))
            paramStr += "&xosv=" + osVersion;
        if (!deviceVendor.equals(""))
            paramStr += "&xdv=" + deviceVendor;
        if (!deviceModel.equals(""))
            paramStr += "&xdm=" + deviceModel;
        if (!carrier.equals(""))
            paramStr += "&xdc=" + carrier;
        if (!domain.equals(""))
            paramStr += "&domain=" + domain;
        if (!appVersion.equals(""))
            paramStr += "&xmcv=" + appVersion;
        if (!advertisingIdfa.equals(""))
            paramStr += "&xdid=" + advertisingIdfa;
        // User id is the only field encoded here; the getters above already return encoded values.
        if (!userId.equals(""))
            paramStr += "&userid=" + URLEncoder.encode(userId);

        return paramStr;
    }

    /**
     * Builds the full conversion query: tracker id and goal first, then the stored click id and
     * path, the caller's values, device fields, stages, cart, user id and library version, and for
     * direct installs the referrer timestamps and raw referrer.
     */
    public String buildTrackingQuery(String xtid, String xcc, String xcv, String xqty, String xcuid, String xcmail, String xcphone, String xgid, String xstage1, String xstage2, String xstage3, String xstage4, String xstage5, String xstage6, String xstage7, String xstage8, String xstage9, String xstage10, String xcart, Boolean isDirect) {

        String clickid = URLEncoder.encode(prefs.getString(trackerId + "-clickid", ""));
        String clickpath = URLEncoder.encode(prefs.getString(trackerId + "-cp", ""));

        // Unboxes isDirect, so a null throws here before any query text exists. A non-direct
        // AppInstall goal becomes AppInstallBroadcast, which later keeps the install block below
        // from running.
        if (!isDirect && xgid != null && xgid.equals("AppInstall")) {
            xgid += "Broadcast";
        }
        String paramStr = String.format("xb=%s", URLEncoder.encode(this.trackerId));
        if (xgid != null)
            paramStr += "&xgid=" + URLEncoder.encode(xgid);

        String osName = getOsName();
        String osVersion = getOsVersion();
        String deviceModel = getDeviceModel();
        String deviceVendor = getDeviceVendor();
        String carrier = getCarrier();
        String advertisingIdfa = getAdvertisingId(context);
        String userId = getUserId();
        String domain = getEncodedPackageName();
        String appVersion = getAppVersion();

        if (clickid != null && !clickid.equals(""))
            paramStr += "&clickid=" + clickid;
        if (clickpath != null && !clickpath.equals(""))
            paramStr += "&clickpath=" + clickpath;
        if (xtid != null && !xtid.equals(""))
            paramStr += "&xtid=" + URLEncoder.encode(xtid);
        if (xcc != null && !xcc.equals(""))
            paramStr += "&xcc=" + URLEncoder.encode(xcc);
        if (xcv != null && !xcv.equals(""))
            paramStr += "&xcv=" + URLEncoder.encode(xcv);
        if (xqty != null && !xqty.equals(""))
            paramStr += "&xqty=" + URLEncoder.encode(xqty);
        if (xcuid != null && !xcuid.equals(""))
            paramStr += "&xcuid=" + URLEncoder.encode(xcuid);
        if (xcmail != null && !xcmail.equals(""))
            paramStr += "&xcmail=" + URLEncoder.encode(xcmail);
        if (xcphone != null && !xcphone.equals(""))
            paramStr += "&xcphone=" + URLEncoder.encode(xcphone);

        // Only a null check here, so xos is always sent, since getOsName returns a constant.
        if (osName != null)
            paramStr += "&xos=" + osName;
        if (osVersion != null && !osVersion.equals(""))
            paramStr += "&xosv=" + osVersion;
        if (deviceVendor != null && !deviceVendor.equals(""))
            paramStr += "&xdv=" + deviceVendor;
        if (deviceModel != null && !deviceModel.equals(""))
            paramStr += "&xdm=" + deviceModel;
        if (carrier != null && !carrier.equals(""))
            paramStr += "&xdc=" + carrier;
        if (advertisingIdfa != null && !advertisingIdfa.equals(""))
            paramStr += "&xdid=" + advertisingIdfa;
        if (domain != null && !domain.equals(""))
            paramStr += "&domain=" + domain;
        if (appVersion != null && !appVersion.equals(""))
            paramStr += "&xmcv=" + appVersion;

		if (xstage1 != null && !xstage1.equals(""))
            paramStr += "&xstage1=" + URLEncoder.encode(xstage1);
        if (xstage2 != null && !xstage2.equals(""))
            paramStr += "&xstage2=" + URLEncoder.encode(xstage2);
        if (xstage3 != null && !xstage3.equals(""))
            paramStr += "&xstage3=" + URLEncoder.encode(xstage3);
        if (xstage4 != null && !xstage4.equals(""))
            paramStr += "&xstage4=" + URLEncoder.encode(xstage4);
        if (xstage5 != null && !xstage5.equals(""))
            paramStr += "&xstage5=" + URLEncoder.encode(xstage5);
        if (xstage6 != null && !xstage6.equals(""))
            paramStr += "&xstage6=" + URLEncoder.encode(xstage6);
        if (xstage7 != null && !xstage7.equals(""))
            paramStr += "&xstage7=" + URLEncoder.encode(xstage7);
        if (xstage8 != null && !xstage8.equals(""))
            paramStr += "&xstage8=" + URLEncoder.encode(xstage8);
        if (xstage9 != null && !xstage9.equals(""))
            paramStr += "&xstage9=" + URLEncoder.encode(xstage9);
        if (xstage10 != null && !xstage10.equals(""))
            paramStr += "&xstage10=" + URLEncoder.encode(xstage10);
        if (xcart != null && !xcart.equals(""))
            paramStr += "&xcart=" + URLEncoder.encode(xcart);

        if (userId != null && !userId.equals(""))
            paramStr += "&userid=" + URLEncoder.encode(userId);

        paramStr += "&xmv=M" + URLEncoder.encode("1.2.19");

        try {
            // Because the Broadcast suffix was added earlier, this block is reached only for
            // direct installs.
            if (xgid != null && xgid.equals("AppInstall")) {
                // The stored times are epoch seconds; a missing key defaults to the current time,
                // so the timestamps are still sent.
                String timereferrerClickDate = prefs.getString("DxReferrerClickTime", Long.toString(System.currentTimeMillis() / 1000));
                String timereferrerInstallDate = prefs.getString("DxReferrerInstallTime", Long.toString(System.currentTimeMillis() / 1000));
                SimpleDateFormat dxDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                dxDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                if (isDirect) {

                    // Seconds times 1000 give milliseconds for Date, so the .SSS part of the
                    // GMT-formatted value is always .000.
                    Date referrerClickDate = new Date(Long.parseLong(timereferrerClickDate) * 1000);
                    Date referrerInstallDate = new Date(Long.parseLong(timereferrerInstallDate) * 1000);

                    paramStr += "&xicts=" + URLEncoder.encode(dxDateFormat.format(referrerClickDate));
                    paramStr += "&xits=" + URLEncoder.encode(dxDateFormat.format(referrerInstallDate));
                }
                // A non-numeric stored time makes parseLong throw before this line, so the
                // exception is logged and xmref is left out while the earlier fields stay in the
                // query.
                paramStr += "&xmref=" + URLEncoder.encode(prefs.getString("DxReferrer", ""));
            }
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "generateTrackingQs");
        }
        return paramStr;
    }

    /**
     * Reads the advertising id through reflection and returns it URL-encoded, or an empty string
     * when limit-ad-tracking is on, when the class or method is absent, or when either value comes
     * back null.
     */
    public String getAdvertisingId(Context c) {
        try {
            Object advertisingInfo = invokeStaticMethod("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[]{Context.class}, c);
            Boolean isLAT = (Boolean) invokeInstanceMethod(advertisingInfo, "isLimitAdTrackingEnabled", null);
            String advId = URLEncoder.encode((String) invokeInstanceMethod(advertisingInfo, "getId", null));
            return isLAT ? "" : advId;
        } catch (Exception e) {
            logDebug(getStackTrace(e), "getAndroidIdfa");
        }
        return "";
    }

    /**
     * Returns the URL-encoded network operator name, or an empty string when there is no telephony
     * service or the name is blank.
     */
    public String getCarrier() {
        try {
            TelephonyManager ntwkProvider = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ntwkProvider != null) {
                String networkName = ntwkProvider.getNetworkOperatorName();
                if (!networkName.equals("")) return URLEncoder.encode(networkName);
            }
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "getCarrier");
        }
        return "";
    }

    public String getEncodedPackageName() {
        String domain = context.getPackageName();
        return URLEncoder.encode(domain);
    }

    public String getOsName() {
        return "android";
    }


    /**
     * Returns the URL-encoded versionName, or an empty string if it is null or the lookup fails;
     * its two failure tags are the ones logDebug and logError check to avoid recursion.
     */
    public String getAppVersion() {
        String versionName;

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            logDebug(getStackTrace(ex), "getCurrentApplicationVersionName");
            return "";
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "getCurrentApplicationVersionName(Generic exception)");
            return "";
        }
        if (versionName == null)
            versionName = "";
        return URLEncoder.encode(versionName);
    }

    public String getDeviceModel() {
        String deviceModel;

        try {
            // A null Build field makes the encoding throw, which is caught and turned into an
            // empty string so buildBaseQuery leaves the field out; getDeviceVendor and
            // getOsVersion below follow the same pattern.
            deviceModel = URLEncoder.encode(android.os.Build.MODEL);
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "getDeviceModel");
            return "";
        }

        return deviceModel;
    }

    public String getDeviceVendor() {
        String deviceVendor;

        try {
            deviceVendor = URLEncoder.encode(android.os.Build.MANUFACTURER);
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "getDeviceVendor");
            return "";
        }
        return deviceVendor;
    }

    public String getOsVersion() {

        String osVersion;
        try {
            osVersion = URLEncoder.encode(android.os.Build.VERSION.RELEASE);
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "getOsVersion");
            return "";
        }

        return osVersion;
    }

    /**
     * Turns a possibly multiply-encoded referrer into key-value pairs and always returns a
     * dictionary, which is empty for empty, null or malformed input because the exception is
     * caught.
     */
    public Dictionary<String, String> parseQuery(String dxRefVal) {
        Dictionary<String, String> queryValues = new Hashtable<>();
        try {
            String tReferrer;
            String tNewReferrer = null;

            // Decode repeatedly until the value no longer changes
            tReferrer = URLDecoder.decode(dxRefVal);
            // Decodes until two passes agree, e.g. a%253Db becomes a%3Db, then a=b, then a=b
            // again, so the loop stops with a=b; plus signs also turn into spaces.
            while ((dxRefVal != null) && (!dxRefVal.equals(tReferrer))) {
                tNewReferrer = URLDecoder.decode(tReferrer);
                dxRefVal = tReferrer;
                tReferrer = tNewReferrer;
            }

            String[] pairs = tReferrer.split("&");
            for (String pair : pairs) {
                // A pair without a value is dropped, a value that itself holds an equals sign
                // keeps only the text up to that sign, and a repeated key keeps its last value.
                String[] keyVal = pair.split("=");
                if (keyVal.length > 1) {
                    queryValues.put(keyVal[0], keyVal[1]);
                }
            }
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "getQueryValues");
        }

        return queryValues;
    }

    /**
     * Creates a random UUID on first call and stores it, so every later call and every instance
     * returns the same id; on a preferences failure it logs and returns what it has, which may be
     * empty.
     */
    public String getUserId() {
        String userId = "";
        try {
            userId = prefs.getString("dxUserGUID", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                prefsEditor.putString("dxUserGUID", userId);
                prefsEditor.apply();
            }
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "getUserId");
        }
        return userId;
    }

    /**
     * Makes clickId the tracker's current click id and appends it to the click path, which is
     * capped at 20 entries; unless skipClickEvent is true or tracking is disabled, it then sends
     * an xclick event. Null or empty ids are ignored.
     */
    public void setCurrentClickId(String clickId, boolean skipClickEvent) {

        if (clickId == null || clickId.equals(""))
            return;

        try {
            prefsEditor.putString(trackerId + "-clickid", clickId);

            String oldval = prefs.getString(trackerId + "-cp", "");
            String newval = oldval;
            if (oldval.length() > 0) {
                newval += "," + clickId;
            } else {
                newval += clickId;
            }

            //if clickpath is less than 20 clicks, we can safely add this new clickId to clickpath and not do any further work
            List<String> clickhistory = new ArrayList<>(Arrays.asList(oldval.split(",")));
            if (!clickhistory.contains(clickId)) clickhistory.add(clickId);
            // Trimming happens only above 20 entries: the oldest entries are dropped and the path
            // is rebuilt without a duplicate of clickId. Below the cap the plain append is kept,
            // so old a,b with id a is stored as a,b,a.
            if (clickhistory.size() > 20) {
                int numToRemove = clickhistory.size() - 20;
                // remove first X elements from clickhistory
                for (int i = 0; i < numToRemove; i++) {
                    clickhistory.remove(0);
                }

                //build the new clickpath from the trimmed clickhistory
                StringBuilder sb = new StringBuilder();
                for (String s : clickhistory) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(s);
                }
                newval = sb.toString();
            }

            prefsEditor.putString(trackerId + "-cp", newval);
            prefsEditor.apply();

            // attributeInstall passes false to report the referrer's click; trackClick passes true
            // because its id came back from a click request.
            if (!skipClickEvent && !prefs.getBoolean("TrackingDisabled", false)) {
                String paramStr = buildBaseQuery();
                String url = String.format("%s&xb=%s&xmv=M%s%s", "https://rs.tracking.example/events?xevent=xclick", URLEncoder.encode(trackerId), URLEncoder.encode("1.2.19"), paramStr);
                sendRequest(url);
            }
        } catch (Exception ex) {
            logDebug(getStackTrace(ex), "setCurrentClickId");
        }
    }

    /**
     * Reports one ad click to the clicks endpoint with fixed xd and xnr values, and stores the
     * response body as the new click id. xtm_content must be non-null, because encoding null
     * throws and the click is only logged as an error.
     */
    public void trackClick(String xtm_content, String xnw, String xtm_source) {
        //-- [ Build additional xnw, xtm_source strings if necessary ]
        String paramStr = "";
        try {
            String xnwStr = (xnw == null ? "" : "&xnw=" + URLEncoder.encode(xnw));
            String xpsStr = (xtm_source == null ? "" : "&xtm_source=" + URLEncoder.encode(xtm_source));

            paramStr = buildBaseQuery();
            // xnw, xtm_content and xtm_source are URL-encoded before they are placed.
            String url = String.format("%s?xb=%s&xd=30%s&xtm_content=%s&xnr=1%s&xmv=M%s%s", "https://d.tracking.example/dclicks", URLEncoder.encode(trackerId), xnwStr, URLEncoder.encode(xtm_content), xpsStr, URLEncoder.encode("1.2.19"), paramStr);

            if (!prefs.getBoolean("TrackingDisabled", false)) {
                String clickIdxml = sendRequest(url);
                // An empty response, such as after an interrupted request, is ignored by
                // setCurrentClickId's empty check, so the previous click id stays current.
                setCurrentClickId(clickIdxml, true);
            }
        } catch (Exception ex) {
            logError(getStackTrace(ex), "trackClick");
        }


    }

}
