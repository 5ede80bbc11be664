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

  public static final int giftBoxSelected = 3;

  public static final int giftMessage = 4;

  public static final int giftOptions = 5;

  public static final int giftWrap = 6;

  public static final int giftWrapAvailable = 7;

  public static final int giftWrapSelected = 8;

  public static final int label = 9;

  public static final int layoutManager = 10;

  public static final int livstickInfo = 11;

  public static final int loading = 12;

  public static final int options = 13;

  public static final int packagingDetail = 14;

  public static final int packagingOption = 15;

  public static final int packagingOptions = 16;

  public static final int position = 17;

  public static final int quantity = 18;

  public static final int selectedKey = 19;

  public static final int viewModel = 20;
}
