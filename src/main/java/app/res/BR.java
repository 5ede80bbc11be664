package app.res;

/**
 * The ids of the data-binding variables that the binding classes take through setVariable and
 * report through notifyPropertyChanged, numbered as the data-binding compiler numbers them: _all
 * (the whole binding) is 0 and the names follow in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int enabled = 2;

  public static final int fragment = 3;

  public static final int giftBoxSelected = 4;

  public static final int giftMessage = 5;

  public static final int giftOptions = 6;

  public static final int giftWrap = 7;

  public static final int giftWrapAvailable = 8;

  public static final int giftWrapSelected = 9;

  public static final int handler = 10;

  public static final int isSeaEnabled = 11;

  public static final int label = 12;

  public static final int layoutManager = 13;

  public static final int livstickInfo = 14;

  public static final int loading = 15;

  public static final int options = 16;

  public static final int packagingDetail = 17;

  public static final int packagingOption = 18;

  public static final int packagingOptions = 19;

  public static final int position = 20;

  public static final int quantity = 21;

  public static final int selectedKey = 22;

  public static final int viewModel = 23;
}
