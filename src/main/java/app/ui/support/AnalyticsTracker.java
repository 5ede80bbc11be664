package app.ui.support;

import android.app.Activity;

import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;

import java.util.HashMap;

/**
 * Forwards each tracking call to one delegate; with none set, every call does nothing.
 */
public class AnalyticsTracker {
  private static AnalyticsTracker instance = null;
  
  private AnalyticsDelegate listener;
  
  public static AnalyticsTracker getInstance() {
    // Created on first use and reused, so all callers share one delegate.
    if (instance == null)
      instance = new AnalyticsTracker(); 
    return instance;
  }
  
  public void endSession() {
    // Read once into a local so the null check and the call see the same delegate.
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onSessionEnd(); 
  }
  
  public void setListener(AnalyticsDelegate paramAnalyticsDelegate) {
    // Replaces any earlier delegate; passing null turns all tracking off.
    this.listener = paramAnalyticsDelegate;
  }
  
  /**
   * Arguments pass through unchanged, in the same order.
   */
  public void trackAddToBag(Activity paramActivity, String paramString1, ProductVariant paramProductVariant, int paramInt1, String paramString2, int paramInt2) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onAddToBag(paramActivity, paramString1, paramProductVariant, paramInt1, paramString2, paramInt2); 
  }
  
  public void trackAttribute(String paramString1, String paramString2) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onAttribute(paramString1, paramString2); 
  }
  
  /**
   * The count is forwarded as given; no range check is done here.
   */
  public void trackBagCount(int paramInt) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onBagCount(paramInt); 
  }
  
  public void trackBagOpened(Activity paramActivity, boolean paramBoolean, Bag paramBag, int paramInt) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onBagOpened(paramActivity, paramBoolean, paramBag, paramInt); 
  }
  
  /**
   * Five strings are forwarded by position; swapping two still compiles but mislabels the data.
   */
  public void trackCheckout(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onCheckout(paramString1, paramString2, paramString3, paramString4, paramString5); 
  }
  
  /**
   * Plain events reach the delegate as onAction.
   */
  public void trackEvent(String paramString) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onAction(paramString); 
  }
  
  /**
   * The delegate gets the caller's map object itself, not a copy.
   */
  public void trackEventWithAttributes(String paramString1, HashMap<String, String> paramHashMap, String paramString2, String paramString3, String paramString4) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onEventWithAttributes(paramString1, paramHashMap, paramString2, paramString3, paramString4); 
  }
  
  public void trackEventWithParams(String paramString1, HashMap<String, String> paramHashMap, String paramString2, String paramString3) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onEventWithParams(paramString1, paramHashMap, paramString2, paramString3); 
  }
  
  public void trackFlag(String paramString1, String paramString2, boolean paramBoolean) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onFlag(paramString1, paramString2, paramBoolean); 
  }
  
  public void trackLogin(String paramString1, String paramString2, String paramString3, String paramString4) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onLogin(paramString1, paramString2, paramString3, paramString4); 
  }
  
  /**
   * Here the map comes last, unlike the event methods that take it second.
   */
  public void trackOrder(String paramString1, String paramString2, String paramString3, HashMap<String, String> paramHashMap) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onOrder(paramString1, paramString2, paramString3, paramHashMap); 
  }
  
  public void trackPageView(String paramString) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onPageView(paramString); 
  }
  
  public void trackPreference(String paramString1, String paramString2) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onPreference(paramString1, paramString2); 
  }
  
  public void trackProductView(String paramString, ProductVariant paramProductVariant, Product paramProduct, int paramInt) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onProductView(paramString, paramProductVariant, paramProduct, paramInt); 
  }
  
  public void trackRegistration(String paramString1, String paramString2) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onRegistration(paramString1, paramString2); 
  }
  
  public void trackScreen(String paramString) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onScreen(paramString); 
  }
  
  public void trackSearch(String paramString) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onSearch(paramString); 
  }
  
  public void trackTap(String paramString1, String paramString2) {
    // Label, value and the fifth tap argument are sent as null.
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onTap(paramString1, paramString2, null, null, null); 
  }
  
  /**
   * Same tap event with a label; value and fifth argument stay null.
   */
  public void trackTapWithLabel(String paramString1, String paramString2, String paramString3) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onTap(paramString1, paramString2, paramString3, null, null); 
  }
  
  /**
   * No method here passes anything but null as the fifth onTap argument.
   */
  public void trackTapWithValue(String paramString1, String paramString2, String paramString3, String paramString4) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onTap(paramString1, paramString2, paramString3, paramString4, null); 
  }
  
  /**
   * Same argument shape as trackFlag but reaches onToggle.
   */
  public void trackToggle(String paramString1, String paramString2, boolean paramBoolean) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onToggle(paramString1, paramString2, paramBoolean); 
  }
  
  public void trackUserProperty(String paramString1, String paramString2) {
    AnalyticsDelegate analyticsDelegate = this.listener;
    if (analyticsDelegate != null)
      analyticsDelegate.onUserProperty(paramString1, paramString2); 
  }
  
  /**
   * Receiver for all tracked events; it runs on whatever thread called the tracker.
   */
  public static interface AnalyticsDelegate {
    /**
     * Receives trackEvent calls.
     */
    void onAction(String param1String);
    
    void onAddToBag(Activity param1Activity, String param1String1, ProductVariant param1ProductVariant, int param1Int1, String param1String2, int param1Int2);
    
    void onAttribute(String param1String1, String param1String2);
    
    void onBagCount(int param1Int);
    
    void onBagOpened(Activity param1Activity, boolean param1Boolean, Bag param1Bag, int param1Int);
    
    void onCheckout(String param1String1, String param1String2, String param1String3, String param1String4, String param1String5);
    
    void onEventWithAttributes(String param1String1, HashMap<String, String> param1HashMap, String param1String2, String param1String3, String param1String4);
    
    void onEventWithParams(String param1String1, HashMap<String, String> param1HashMap, String param1String2, String param1String3);
    
    void onFlag(String param1String1, String param1String2, boolean param1Boolean);
    
    void onLogin(String param1String1, String param1String2, String param1String3, String param1String4);
    
    void onOrder(String param1String1, String param1String2, String param1String3, HashMap<String, String> param1HashMap);
    
    void onPageView(String param1String);
    
    void onPreference(String param1String1, String param1String2);
    
    void onProductView(String param1String, ProductVariant param1ProductVariant, Product param1Product, int param1Int);
    
    void onRegistration(String param1String1, String param1String2);
    
    void onScreen(String param1String);
    
    void onSearch(String param1String);
    
    /**
     * Called only from endSession.
     */
    void onSessionEnd();
    
    /**
     * Shared by trackTap, trackTapWithLabel and trackTapWithValue; unused trailing arguments
     * arrive as null.
     */
    void onTap(String param1String1, String param1String2, String param1String3, String param1String4, String param1String5);
    
    void onToggle(String param1String1, String param1String2, boolean param1Boolean);
    
    void onUserProperty(String param1String1, String param1String2);
  }
}
