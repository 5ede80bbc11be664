package help;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseFragment;

/**
 * Base of the fragments that show a web page in a WebView: the page's first URL, the extra
 * headers sent to its host, the URLs visited (for back navigation), and the screen tracking done
 * on every resume.
 */
public abstract class BaseWebFragment extends BaseFragment {
    protected WebView webView;
    protected String initialUrl;
    protected HashMap<String, String> headers;
    protected final List<String> urlHistory = new ArrayList<>();

    /**
     * Runs once when the fragment is created, before its view.
     */
    protected abstract void onInitialize();

    /**
     * Sends the screen view of the page.
     */
    public abstract void trackScreen();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitialize();
    }

    @Override
    public void loadData() {
        trackScreen();
    }

    protected FragmentActivity hostActivity() {
        return getActivity();
    }

    /**
     * Hands the URL to another app (dialer, WhatsApp, store); nothing happens when none takes it.
     */
    protected void openExternalUrl(String url) {
        Activity activity = hostActivity();
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
