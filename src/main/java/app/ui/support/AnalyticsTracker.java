/*
 * Forwards requests named for opening screens (bag, checkout, products, catalogues, web views,
 * reviews, scanner and others) through a lazily created shared instance to one AnalyticsDelegate
 * set by setListener. Each public method reads the listener field into a local before the null
 * check, so one read decides both the check and the call. Three product methods funnel into the
 * same onOpenProduct callback and differ only in how many trailing arguments they fill. Nothing is
 * queued, so calls made before setListener are lost rather than replayed later.
 */
package app.ui.support;

import android.app.Activity;

import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;

import java.util.HashMap;

/**
 * Forwards each call to one delegate; with none set, every call does nothing.
 */
public class AnalyticsTracker {
  /**
   * Created lazily by getInstance and never cleared by this class.
   */
  private static AnalyticsTracker instance = null;
  
  /**
   * The only state the tracker keeps; every forwarding method reads it.
   */
  private AnalyticsDelegate listener;
  
  /**
   * Returns the same instance on every call after the first.
   */
  public static AnalyticsTracker getInstance() {
    if (instance == null)
      instance = new AnalyticsTracker(); 
    return instance;
  }
  
  public void openBag() {
    // Reading the field once into a local means a setListener call made between the check and the
    // call cannot make this call see null.
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenBag(); 
  }
  
  public void setListener(AnalyticsDelegate delegate) {
    // Replaces any earlier delegate; passing null turns all forwarding off.
    this.listener = delegate;
  }
  
  /**
   * All six arguments reach the delegate unchanged and in the same order; the tracker keeps none
   * of them.
   */
  public void openCheckout(Activity activity, String token, ProductVariant variant, int quantity, String promoCode, int requestCode) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenCheckout(activity, token, variant, quantity, promoCode, requestCode); 
  }
  
  /**
   * Title comes first, then URL, the same order openWebView uses.
   */
  public void openPaymentInstructions(String title, String url) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenPaymentInstructions(title, url); 
  }
  
  /**
   * The request code is forwarded as given; no range check is done here.
   */
  public void openBarcodeScanner(int requestCode) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenBarcodeScanner(requestCode); 
  }
  
  /**
   * The Activity, flag, bag and variation number are passed straight through, so the delegate
   * receives the caller's own Bag object.
   */
  public void showFreeShippingPrompt(Activity activity, boolean isNewItem, Bag bag, int variation) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onShowFreeShippingPrompt(activity, isNewItem, bag, variation); 
  }
  
  /**
   * The five strings keep their order: slug URL, name, id, web URL, brand.
   */
  public void openJalvatra(String slugUrl, String productName, String productId, String webUrl, String brandName) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenJalvatra(slugUrl, productName, productId, webUrl, brandName); 
  }
  
  /**
   * The URL reaches the delegate as onOpenUrl.
   */
  public void openUrl(String url) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenUrl(url); 
  }
  
  /**
   * The filters map is handed over by reference, so changes the delegate makes to it are visible
   * to the caller.
   */
  public void openCatalogueWithSort(String name, HashMap<String, String> filters, String type, String id, String sort) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenCatalogueWithSort(name, filters, type, id, sort); 
  }
  
  /**
   * Unlike openCatalogueWithSort, this variant carries no id or sort and ends with a slug URL
   * instead.
   */
  public void openCatalogue(String name, HashMap<String, String> filters, String type, String slugUrl) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenCatalogue(name, filters, type, slugUrl); 
  }
  
  public void openNativeWebView(String title, String url, boolean bold) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenNativeWebView(title, url, bold); 
  }
  
  /**
   * Argument order is type, id, text, title, with title last, unlike the web view methods.
   */
  public void openAdTerms(String type, String id, String text, String title) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenAdTerms(type, id, text, title); 
  }
  
  /**
   * Here the map comes last, unlike the catalogue methods that take it second.
   */
  public void openWebViewWithHeaders(String title, String url, String screenName, HashMap<String, String> headers) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenWebViewWithHeaders(title, url, screenName, headers); 
  }
  
  /**
   * openUrl, openProductLink and openDeepLink each take one URL string but reach three different
   * callbacks, so picking the wrong one changes which delegate method handles it.
   */
  public void openProductLink(String url) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenProductLink(url); 
  }
  
  /**
   * Same two strings as openPaymentInstructions but a different callback.
   */
  public void openWebView(String title, String url) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenWebView(title, url); 
  }
  
  /**
   * The rating int is forwarded unchanged; no range is checked here.
   */
  public void openReviews(String slugUrl, ProductVariant variant, Product product, int rating) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenReviews(slugUrl, variant, product, rating); 
  }
  
  /**
   * Both ids are forwarded as given, with no null or empty check.
   */
  public void openZalviDex(String productId, String variantId) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenZalviDex(productId, variantId); 
  }
  
  public void openDeepLink(String url) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenDeepLink(url); 
  }
  
  /**
   * The tag string goes to onOpenHelp unchanged.
   */
  public void openHelp(String tag) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenHelp(tag); 
  }
  
  public void openProduct(String productId, String selectedVariantId) {
    // Name, slug and variant slug are sent as null.
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenProduct(productId, selectedVariantId, null, null, null); 
  }
  
  /**
   * Same product screen with a name; slug and variant slug stay null.
   */
  public void openProductWithName(String productId, String selectedVariantId, String productName) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenProduct(productId, selectedVariantId, productName, null, null); 
  }
  
  /**
   * No method here passes anything but null as the fifth onOpenProduct argument.
   */
  public void openProductWithNameAndSlug(String productId, String selectedVariantId, String productName, String productSlug) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenProduct(productId, selectedVariantId, productName, productSlug, null); 
  }
  
  /**
   * Same argument shape as openNativeWebView but reaches onOpenProductBySlug.
   */
  public void openProductBySlug(String productSlug, String variantSlug, boolean fromCybeliaGallery) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenProductBySlug(productSlug, variantSlug, fromCybeliaGallery); 
  }
  
  /**
   * Title comes before text, the reverse of openAdTerms, where text precedes title.
   */
  public void openTextScreen(String title, String text) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOpenTextScreen(title, text); 
  }
  
  /**
   * Receiver for all forwarded calls; it runs on whatever thread called the tracker.
   */
  public static interface AnalyticsDelegate {
    /**
     * Receives openUrl calls.
     */
    void onOpenUrl(String url);
    
    /**
     * Receives openCheckout's arguments in the same order.
     */
    void onOpenCheckout(Activity activity, String token, ProductVariant variant, int quantity, String promoCode, int requestCode);
    
    void onOpenPaymentInstructions(String title, String url);
    
    /**
     * Called only from openBarcodeScanner.
     */
    void onOpenBarcodeScanner(int requestCode);
    
    /**
     * Called only from showFreeShippingPrompt.
     */
    void onShowFreeShippingPrompt(Activity activity, boolean isNewItem, Bag bag, int variation);
    
    void onOpenJalvatra(String slugUrl, String productName, String productId, String webUrl, String brandName);
    
    /**
     * Receives the filters map of openCatalogueWithSort by reference.
     */
    void onOpenCatalogueWithSort(String name, HashMap<String, String> filters, String type, String id, String sort);
    
    void onOpenCatalogue(String name, HashMap<String, String> filters, String type, String slugUrl);
    
    void onOpenNativeWebView(String title, String url, boolean bold);
    
    void onOpenAdTerms(String type, String id, String text, String title);
    
    /**
     * Called only from openWebViewWithHeaders, with the headers map last.
     */
    void onOpenWebViewWithHeaders(String title, String url, String screenName, HashMap<String, String> headers);
    
    void onOpenProductLink(String url);
    
    void onOpenWebView(String title, String url);
    
    void onOpenReviews(String slugUrl, ProductVariant variant, Product product, int rating);
    
    void onOpenZalviDex(String productId, String variantId);
    
    void onOpenDeepLink(String url);
    
    void onOpenHelp(String tag);
    
    /**
     * Called only from openBag.
     */
    void onOpenBag();
    
    /**
     * Shared by openProduct, openProductWithName and openProductWithNameAndSlug; unused trailing
     * arguments arrive as null.
     */
    void onOpenProduct(String productId, String selectedVariantId, String productName, String productSlug, String selectedVariantSlug);
    
    /**
     * Called only from openProductBySlug; the boolean comes through unchanged.
     */
    void onOpenProductBySlug(String productSlug, String variantSlug, boolean fromCybeliaGallery);
    
    /**
     * Called only from openTextScreen.
     */
    void onOpenTextScreen(String title, String text);
  }
}
