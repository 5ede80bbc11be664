/*
 * Defines a table of named int constants, one for each style or theme entry, which other code
 * reads by field name; the class has no methods and no instance state. Most values are written
 * inline, which makes them compile-time constants that javac copies into every class that reads
 * them, so changing one means recompiling those readers. Two fields are blank finals whose values
 * are set in the static initializer at the end of the class, so they are read at run time. Source
 * order does not always match numeric order, so a neighbouring field's value is no guide to a
 * field's own value.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed; every member is static, so an instance would carry no
 * data of its own.
 */
public final class StyleResources {
  /**
   * Lowest value in the class. From here each field adds one to the one before, so the nth field
   * after this one holds 2132082688 + n; for example, the 147th, which ends this unbroken run,
   * holds 2132082835.
   */
  public static final int AdyenCheckout = 2132082688;
  
  public static final int AdyenCheckout_Card = 2132082689;
  
  public static final int AdyenCheckout_Card_BrandListLogo = 2132082690;
  
  public static final int AdyenCheckout_Card_BrandRecognitionLogo = 2132082691;
  
  public static final int AdyenCheckout_Card_CardNumberInput = 2132082692;
  
  public static final int AdyenCheckout_Card_ExpiryDateInput = 2132082693;
  
  public static final int AdyenCheckout_Card_HolderNameInput = 2132082694;
  
  public static final int AdyenCheckout_Card_SecurityCodeInput = 2132082695;
  
  public static final int AdyenCheckout_Card_StorePaymentSwitch = 2132082696;
  
  public static final int AdyenCheckout_HintTextStyle = 2132082697;
  
  public static final int AdyenCheckout_Image = 2132082698;
  
  public static final int AdyenCheckout_Image_CardLogo = 2132082699;
  
  public static final int AdyenCheckout_Image_Logo = 2132082700;
  
  public static final int AdyenCheckout_ListItemText = 2132082701;
  
  public static final int AdyenCheckout_RecyclerListItem = 2132082702;
  
  public static final int AdyenCheckout_SpinnerListItem = 2132082703;
  
  public static final int AdyenCheckout_TextAppearance = 2132082704;
  
  public static final int AdyenCheckout_TextAppearance_Primary = 2132082705;
  
  public static final int AdyenCheckout_TextInputEditText = 2132082706;
  
  public static final int AdyenCheckout_TextInputLayout = 2132082707;
  
  public static final int AdyenCheckout_Translucent = 2132082708;
  
  public static final int AlertDialog_AppCompat = 2132082709;
  
  public static final int AlertDialog_AppCompat_Light = 2132082710;
  
  public static final int AndroidImageSlider_Attractive_Rect_Blue = 2132082711;
  
  public static final int AndroidImageSlider_Corner_Oval_Orange = 2132082712;
  
  public static final int AndroidImageSlider_Magnifier_Oval_Black = 2132082713;
  
  public static final int AndroidThemeColorAccentYellow = 2132082714;
  
  public static final int Animation_AppCompat_Dialog = 2132082715;
  
  public static final int Animation_AppCompat_DropDownUp = 2132082716;
  
  public static final int Animation_AppCompat_Tooltip = 2132082717;
  
  public static final int Animation_Design_BottomSheetDialog = 2132082718;
  
  public static final int Animation_MaterialComponents_BottomSheetDialog = 2132082719;
  
  public static final int AppBaseTheme = 2132082720;
  
  public static final int AppCheckBox = 2132082721;
  
  public static final int AppTabLayout = 2132082722;
  
  public static final int AppTabLayoutNoBg = 2132082723;
  
  public static final int AppTabLayoutSpacingCaps = 2132082724;
  
  public static final int AppTabTextAppearance = 2132082725;
  
  public static final int AppTabTextAppearance_AllCaps = 2132082726;
  
  public static final int AppTabTextAppearance_Bold = 2132082727;
  
  public static final int AppTabTextAppearance_Serif = 2132082728;
  
  public static final int AppTextView = 2132082729;
  
  public static final int AppTextView_Bag_Header = 2132082730;
  
  public static final int AppTextView_Bag_Header_Large = 2132082731;
  
  public static final int AppTextView_Bag_Hint = 2132082732;
  
  public static final int AppTextView_Bag_Info = 2132082733;
  
  public static final int AppTextView_Bag_Price = 2132082734;
  
  public static final int AppTextView_Bag_Price_Normal = 2132082735;
  
  public static final int AppTextView_Bag_Subheader = 2132082736;
  
  public static final int AppTextView_Bag_Total = 2132082737;
  
  public static final int AppTextView_Valnoren_Article_Carousel_Title = 2132082738;
  
  public static final int AppTextView_Valnoren_Article_Category = 2132082739;
  
  public static final int AppTextView_Valnoren_Article_Date = 2132082740;
  
  public static final int AppTextView_Valnoren_Article_Header = 2132082741;
  
  public static final int AppTextView_Valnoren_Article_Snippet = 2132082742;
  
  public static final int AppTextView_Valnoren_Article_Subtitle = 2132082743;
  
  public static final int AppTextView_Valnoren_Article_Tags = 2132082744;
  
  public static final int AppTextView_Valnoren_Article_Text = 2132082745;
  
  public static final int AppTextView_Valnoren_Article_Title = 2132082746;
  
  public static final int AppTextView_Carousel_SeeMore = 2132082747;
  
  public static final int AppTextView_Carousel_Title = 2132082748;
  
  public static final int AppTextView_Checkout_Address = 2132082749;
  
  public static final int AppTextView_Checkout_Title = 2132082750;
  
  public static final int AppTextView_Filter_Category = 2132082751;
  
  public static final int AppTextView_Filter_Option = 2132082752;
  
  public static final int AppTextView_Filter_Option_Selected = 2132082753;
  
  public static final int AppTextView_Filter_Title = 2132082754;
  
  public static final int AppTextView_Login_ConsentTitle = 2132082755;
  
  public static final int AppTextView_Login_Label = 2132082756;
  
  public static final int AppTextView_Login_Subtitle = 2132082757;
  
  public static final int AppTextView_Login_Terms = 2132082758;
  
  public static final int AppTextView_Login_Text = 2132082759;
  
  public static final int AppTextView_Login_Title = 2132082760;
  
  public static final int AppTextView_Product_Brand = 2132082761;
  
  public static final int AppTextView_Product_Count = 2132082762;
  
  public static final int AppTextView_Product_Description = 2132082763;
  
  public static final int AppTextView_Product_Label = 2132082764;
  
  public static final int AppTextView_Product_Label_Inventory = 2132082765;
  
  public static final int AppTextView_Product_Name = 2132082766;
  
  public static final int AppTextView_Product_OutOfStock = 2132082767;
  
  public static final int AppTextView_Product_Price = 2132082768;
  
  public static final int AppTextView_Product_Price_Medium = 2132082769;
  
  public static final int AppTextView_Product_Promo = 2132082770;
  
  public static final int AppTextView_Product_Promo_Large = 2132082771;
  
  public static final int AppTextView_Product_Quantity = 2132082772;
  
  public static final int AppTextView_Product_Reviews = 2132082773;
  
  public static final int AppTextView_Product_TotalPrice = 2132082774;
  
  public static final int AppTextView_Product_Variant = 2132082775;
  
  public static final int AppTextView_Product_VirtualBundle = 2132082776;
  
  public static final int AppTextView_Reviews_Date = 2132082777;
  
  public static final int AppTextView_Reviews_Text = 2132082778;
  
  public static final int AppTextView_Reviews_Title = 2132082779;
  
  public static final int AppTextView_Terms = 2132082780;
  
  public static final int AppTextView_VitualBundle_Cart = 2132082781;
  
  public static final int AppTextView_VitualBundle_Cart_Total = 2132082782;
  
  public static final int AppTheme = 2132082783;
  
  public static final int AppTheme_AlertDialog = 2132082784;
  
  public static final int AppTheme_AlertDialog_Title = 2132082785;
  
  public static final int AppTheme_AppBarOverlay = 2132082786;
  
  public static final int AppTheme_AppBarOverlay_Light = 2132082787;
  
  public static final int AppTheme_BoldBlackOnWhite = 2132082788;
  
  public static final int AppTheme_Button = 2132082789;
  
  public static final int AppTheme_Button_Apple = 2132082790;
  
  public static final int AppTheme_Button_BlackOnGrey = 2132082791;
  
  public static final int AppTheme_Button_BlackOnGreyWithShadow = 2132082792;
  
  public static final int AppTheme_Button_BlackOnWhite = 2132082793;
  
  public static final int AppTheme_Button_BlackOnWhiteBorder = 2132082794;
  
  public static final int AppTheme_Button_Facebook = 2132082795;
  
  public static final int AppTheme_Button_Google = 2132082796;
  
  public static final int AppTheme_Button_RedOnRed = 2132082797;
  
  public static final int AppTheme_Button_Small = 2132082798;
  
  public static final int AppTheme_Button_Small_SizeVariant = 2132082799;
  
  public static final int AppTheme_Button_WhiteOnBlack = 2132082800;
  
  public static final int AppTheme_Button_WhiteOnGrey = 2132082801;
  
  public static final int AppTheme_Button_WhiteOnRed = 2132082802;
  
  public static final int AppTheme_Button_transparentWithBorder = 2132082803;
  
  public static final int AppTheme_NoActionBar = 2132082804;
  
  public static final int AppTheme_Cybelia_CustomTab_Disabled = 2132082805;
  
  public static final int AppTheme_Cybelia_CustomTab_Enabled = 2132082806;
  
  public static final int AppTheme_PopupOverlay = 2132082807;
  
  public static final int AppTheme_TextViewButton_BlackOnWhite = 2132082808;
  
  public static final int AppTheme_TextViewButton_Borderless = 2132082809;
  
  public static final int AppTheme_TextViewButton_WhiteOnBlack = 2132082810;
  
  public static final int AppTheme_TextViewButton_WhiteOnRed = 2132082811;
  
  public static final int AppToolbar = 2132082812;
  
  public static final int AppToolbarTitle = 2132082813;
  
  public static final int Appboy = 2132082814;
  
  public static final int Appboy_Button = 2132082815;
  
  public static final int Appboy_Cards = 2132082816;
  
  public static final int Appboy_Cards_BannerImage = 2132082817;
  
  public static final int Appboy_Cards_BannerImage_Image = 2132082818;
  
  public static final int Appboy_Cards_CaptionedImage = 2132082819;
  
  public static final int Appboy_Cards_CaptionedImage_Description = 2132082820;
  
  public static final int Appboy_Cards_CaptionedImage_Domain = 2132082821;
  
  public static final int Appboy_Cards_CaptionedImage_Image = 2132082822;
  
  public static final int Appboy_Cards_CaptionedImage_Title = 2132082823;
  
  public static final int Appboy_Cards_CaptionedImage_Title_Container = 2132082824;
  
  public static final int Appboy_Cards_ImageSwitcher = 2132082825;
  
  public static final int Appboy_Cards_ShortNews = 2132082826;
  
  public static final int Appboy_Cards_ShortNews_Description = 2132082827;
  
  public static final int Appboy_Cards_ShortNews_Domain = 2132082828;
  
  public static final int Appboy_Cards_ShortNews_Image = 2132082829;
  
  public static final int Appboy_Cards_ShortNews_Title = 2132082830;
  
  public static final int Appboy_Cards_TextAnnouncement = 2132082831;
  
  public static final int Appboy_Cards_TextAnnouncement_Description = 2132082832;
  
  public static final int Appboy_Cards_TextAnnouncement_Domain = 2132082833;
  
  public static final int Appboy_Cards_TextAnnouncement_Title = 2132082834;
  
  /**
   * Ends the first unbroken run at 2132082835. The next three fields jump ahead to 2132082873, and
   * the values in between reappear only after those three, so a value cannot be assumed to rise
   * with position in the source.
   */
  public static final int Appboy_ContentCards = 2132082835;
  
  /**
   * Out of numeric order: this field and the next two hold 2132082873 to 2132082875, which is
   * higher than the 37 fields after them (2132082836 to 2132082872). These names share a prefix
   * with the later ones but continue with an uppercase letter where those have an underscore. The
   * numbering puts the underscore names first, while the source lists them second.
   */
  public static final int Appboy_ContentCardsDisplay = 2132082873;
  
  public static final int Appboy_ContentCardsDisplay_Empty = 2132082874;
  
  public static final int Appboy_ContentCardsDisplay_Recycler = 2132082875;
  
  /**
   * Resumes the run paused above at 2132082836 and climbs by one per field up to 2132082872,
   * filling the values skipped by the three fields listed before it.
   */
  public static final int Appboy_ContentCards_ActionHint = 2132082836;
  
  public static final int Appboy_ContentCards_ActionHint_CaptionedImage = 2132082837;
  
  public static final int Appboy_ContentCards_ActionHint_ShortNews = 2132082838;
  
  public static final int Appboy_ContentCards_ActionHint_TextAnnouncement = 2132082839;
  
  public static final int Appboy_ContentCards_BannerImage = 2132082840;
  
  public static final int Appboy_ContentCards_BannerImage_Image = 2132082841;
  
  public static final int Appboy_ContentCards_BannerImage_Root = 2132082842;
  
  public static final int Appboy_ContentCards_CaptionedImage = 2132082843;
  
  public static final int Appboy_ContentCards_CaptionedImage_Container = 2132082844;
  
  public static final int Appboy_ContentCards_CaptionedImage_Description = 2132082845;
  
  public static final int Appboy_ContentCards_CaptionedImage_Image = 2132082846;
  
  public static final int Appboy_ContentCards_CaptionedImage_ImageContainer = 2132082847;
  
  public static final int Appboy_ContentCards_CaptionedImage_Root = 2132082848;
  
  public static final int Appboy_ContentCards_CaptionedImage_Title = 2132082849;
  
  public static final int Appboy_ContentCards_EmptyContainer = 2132082850;
  
  public static final int Appboy_ContentCards_PinnedIcon = 2132082851;
  
  public static final int Appboy_ContentCards_PinnedIcon_Banner = 2132082852;
  
  public static final int Appboy_ContentCards_PinnedIcon_CaptionedImage = 2132082853;
  
  public static final int Appboy_ContentCards_PinnedIcon_ShortNews = 2132082854;
  
  public static final int Appboy_ContentCards_PinnedIcon_TextAnnouncement = 2132082855;
  
  public static final int Appboy_ContentCards_ShortNews = 2132082856;
  
  public static final int Appboy_ContentCards_ShortNews_Container = 2132082857;
  
  public static final int Appboy_ContentCards_ShortNews_Description = 2132082858;
  
  public static final int Appboy_ContentCards_ShortNews_Image = 2132082859;
  
  public static final int Appboy_ContentCards_ShortNews_ImageContainer = 2132082860;
  
  public static final int Appboy_ContentCards_ShortNews_Root = 2132082861;
  
  public static final int Appboy_ContentCards_ShortNews_Title = 2132082862;
  
  public static final int Appboy_ContentCards_TextAnnouncement = 2132082863;
  
  public static final int Appboy_ContentCards_TextAnnouncement_Container = 2132082864;
  
  public static final int Appboy_ContentCards_TextAnnouncement_Description = 2132082865;
  
  public static final int Appboy_ContentCards_TextAnnouncement_Root = 2132082866;
  
  public static final int Appboy_ContentCards_TextAnnouncement_Title = 2132082867;
  
  public static final int Appboy_ContentCards_UnreadBar = 2132082868;
  
  public static final int Appboy_ContentCards_UnreadBar_Banner = 2132082869;
  
  public static final int Appboy_ContentCards_UnreadBar_CaptionedImage = 2132082870;
  
  public static final int Appboy_ContentCards_UnreadBar_ShortNews = 2132082871;
  
  public static final int Appboy_ContentCards_UnreadBar_TextAnnouncement = 2132082872;
  
  /**
   * Picks up at 2132082876, one past the highest of the three earlier out-of-order fields
   * (2132082875), so 2132082836 through 2132082876 form one contiguous block despite the source
   * order.
   */
  public static final int Appboy_EventContent = 2132082876;
  
  public static final int Appboy_EventContent_Time = 2132082877;
  
  public static final int Appboy_EventContent_Title = 2132082878;
  
  public static final int Appboy_Feed = 2132082879;
  
  public static final int Appboy_Feed_Empty = 2132082880;
  
  public static final int Appboy_Feed_List = 2132082881;
  
  public static final int Appboy_Feed_NetworkErrorBody = 2132082882;
  
  public static final int Appboy_Feed_NetworkErrorTitle = 2132082883;
  
  public static final int Appboy_InAppMessage = 2132082884;
  
  public static final int Appboy_InAppMessage_Button = 2132082885;
  
  public static final int Appboy_InAppMessage_Button_Full = 2132082886;
  
  public static final int Appboy_InAppMessage_Button_Full_Dual = 2132082887;
  
  public static final int Appboy_InAppMessage_Button_Full_Dual_Graphic = 2132082888;
  
  public static final int Appboy_InAppMessage_Button_Full_Dual_One = 2132082889;
  
  public static final int Appboy_InAppMessage_Button_Full_Dual_One_Graphic = 2132082890;
  
  public static final int Appboy_InAppMessage_Button_Full_Dual_Two = 2132082891;
  
  public static final int Appboy_InAppMessage_Button_Full_Dual_Two_Graphic = 2132082892;
  
  public static final int Appboy_InAppMessage_Button_Full_Single = 2132082893;
  
  public static final int Appboy_InAppMessage_Button_Full_Single_Graphic = 2132082894;
  
  public static final int Appboy_InAppMessage_Button_Modal = 2132082895;
  
  public static final int Appboy_InAppMessage_Button_Modal_Dual = 2132082896;
  
  public static final int Appboy_InAppMessage_Button_Modal_Dual_Graphic = 2132082897;
  
  public static final int Appboy_InAppMessage_Button_Modal_Dual_One = 2132082898;
  
  public static final int Appboy_InAppMessage_Button_Modal_Dual_One_Graphic = 2132082899;
  
  public static final int Appboy_InAppMessage_Button_Modal_Dual_Two = 2132082900;
  
  public static final int Appboy_InAppMessage_Button_Modal_Dual_Two_Graphic = 2132082901;
  
  public static final int Appboy_InAppMessage_Button_Modal_Single = 2132082902;
  
  public static final int Appboy_InAppMessage_Button_Modal_Single_Graphic = 2132082903;
  
  public static final int Appboy_InAppMessage_Chevron = 2132082904;
  
  public static final int Appboy_InAppMessage_Chevron_Slideup = 2132082905;
  
  public static final int Appboy_InAppMessage_CloseButton = 2132082906;
  
  public static final int Appboy_InAppMessage_CloseButton_Full = 2132082907;
  
  public static final int Appboy_InAppMessage_CloseButton_Full_Graphic = 2132082908;
  
  public static final int Appboy_InAppMessage_CloseButton_Modal = 2132082909;
  
  public static final int Appboy_InAppMessage_CloseButton_Modal_Graphic = 2132082910;
  
  public static final int Appboy_InAppMessage_Frame = 2132082911;
  
  public static final int Appboy_InAppMessage_Frame_Full = 2132082912;
  
  public static final int Appboy_InAppMessage_Frame_Full_Graphic = 2132082913;
  
  public static final int Appboy_InAppMessage_Frame_Modal = 2132082914;
  
  public static final int Appboy_InAppMessage_Frame_Modal_Graphic = 2132082915;
  
  public static final int Appboy_InAppMessage_Full = 2132082916;
  
  public static final int Appboy_InAppMessage_Full_Graphic = 2132082917;
  
  public static final int Appboy_InAppMessage_Full_TextAndButtonContent = 2132082918;
  
  public static final int Appboy_InAppMessage_Full_TextArea = 2132082919;
  
  public static final int Appboy_InAppMessage_Header = 2132082920;
  
  public static final int Appboy_InAppMessage_Header_Full = 2132082921;
  
  public static final int Appboy_InAppMessage_Header_Modal = 2132082922;
  
  public static final int Appboy_InAppMessage_Html = 2132082923;
  
  public static final int Appboy_InAppMessage_Html_Webview = 2132082924;
  
  public static final int Appboy_InAppMessage_Icon = 2132082925;
  
  public static final int Appboy_InAppMessage_Icon_Modal = 2132082926;
  
  public static final int Appboy_InAppMessage_Icon_Slideup = 2132082927;
  
  public static final int Appboy_InAppMessage_Image = 2132082928;
  
  public static final int Appboy_InAppMessage_Image_Full = 2132082929;
  
  public static final int Appboy_InAppMessage_Image_Full_Graphic = 2132082930;
  
  public static final int Appboy_InAppMessage_Image_Modal = 2132082931;
  
  public static final int Appboy_InAppMessage_Image_Modal_Graphic = 2132082932;
  
  public static final int Appboy_InAppMessage_Image_Slideup = 2132082933;
  
  public static final int Appboy_InAppMessage_Layout = 2132082934;
  
  /**
   * Holds 2132082935. The next two fields jump to 2132082940 and 2132082941, and the four fields
   * after them fill the skipped 2132082936 to 2132082939.
   */
  public static final int Appboy_InAppMessage_Layout_Button = 2132082935;
  
  /**
   * Numbered after the four Button_ fields below it, which take 2132082936 to 2132082939: the
   * underscore name gets the lower values again. So this field is 2132082940 and the next is
   * 2132082941.
   */
  public static final int Appboy_InAppMessage_Layout_ButtonAndText = 2132082940;
  
  public static final int Appboy_InAppMessage_Layout_ButtonAndText_Modal = 2132082941;
  
  /**
   * Fills 2132082936, right after the 2132082935 two fields above. The run goes on to 2132082939,
   * and numbering then continues at 2132082942, past the two fields listed before this group.
   */
  public static final int Appboy_InAppMessage_Layout_Button_Full = 2132082936;
  
  public static final int Appboy_InAppMessage_Layout_Button_Full_Graphic = 2132082937;
  
  public static final int Appboy_InAppMessage_Layout_Button_Modal = 2132082938;
  
  public static final int Appboy_InAppMessage_Layout_Button_Modal_Graphic = 2132082939;
  
  /**
   * 2132082942 follows the 2132082941 of the second out-of-order field above, which closes that
   * block with no gap.
   */
  public static final int Appboy_InAppMessage_Layout_Image = 2132082942;
  
  public static final int Appboy_InAppMessage_Layout_Image_Modal = 2132082943;
  
  public static final int Appboy_InAppMessage_Layout_Text = 2132082944;
  
  public static final int Appboy_InAppMessage_Layout_Text_Full = 2132082945;
  
  public static final int Appboy_InAppMessage_Layout_Text_Modal = 2132082946;
  
  public static final int Appboy_InAppMessage_Message = 2132082947;
  
  public static final int Appboy_InAppMessage_Message_Full = 2132082948;
  
  public static final int Appboy_InAppMessage_Message_Modal = 2132082949;
  
  public static final int Appboy_InAppMessage_Message_Slideup = 2132082950;
  
  public static final int Appboy_InAppMessage_Modal = 2132082951;
  
  public static final int Appboy_InAppMessage_Modal_Graphic = 2132082952;
  
  public static final int Appboy_InAppMessage_ScrollView = 2132082953;
  
  public static final int Appboy_InAppMessage_ScrollView_Full = 2132082954;
  
  public static final int Appboy_InAppMessage_ScrollView_Modal = 2132082955;
  
  public static final int Appboy_InAppMessage_Slideup = 2132082956;
  
  public static final int Appboy_InAppMessage_Slideup_Container = 2132082957;
  
  public static final int Appboy_InAppMessage_Slideup_ImageContainer = 2132082958;
  
  public static final int Appboy_Push = 2132082959;
  
  /**
   * Holds 2132082960, but the next eight fields jump to 2132082976 through 2132082983; the fifteen
   * fields after them supply 2132082961 to 2132082975.
   */
  public static final int Appboy_Push_InlineImage = 2132082960;
  
  /**
   * First of eight out-of-order fields holding 2132082976 to 2132082983. Their names continue with
   * a letter where the fifteen names below have an underscore, and again the numbering places the
   * underscore names first.
   */
  public static final int Appboy_Push_InlineImageConstrained = 2132082976;
  
  public static final int Appboy_Push_InlineImageConstrained_Layout = 2132082977;
  
  public static final int Appboy_Push_InlineImageConstrained_TextArea = 2132082978;
  
  public static final int Appboy_Push_InlineImageConstrained_TextArea_Layout = 2132082979;
  
  public static final int Appboy_Push_InlineImageConstrained_TextArea_TitleContent = 2132082980;
  
  public static final int Appboy_Push_InlineImageConstrained_TextArea_TitleContent_ContentText = 2132082981;
  
  public static final int Appboy_Push_InlineImageConstrained_TextArea_TitleContent_Layout = 2132082982;
  
  public static final int Appboy_Push_InlineImageConstrained_TextArea_TitleContent_TitleText = 2132082983;
  
  /**
   * Resumes at 2132082961, one above the field just before the out-of-order eight, and counts up
   * to 2132082975 over fifteen fields.
   */
  public static final int Appboy_Push_InlineImage_Image = 2132082961;
  
  public static final int Appboy_Push_InlineImage_Image_ImageContent = 2132082962;
  
  public static final int Appboy_Push_InlineImage_Layout = 2132082963;
  
  public static final int Appboy_Push_InlineImage_TextArea = 2132082964;
  
  public static final int Appboy_Push_InlineImage_TextArea_Header = 2132082965;
  
  public static final int Appboy_Push_InlineImage_TextArea_Header_AppIcon = 2132082966;
  
  public static final int Appboy_Push_InlineImage_TextArea_Header_AppNameText = 2132082967;
  
  public static final int Appboy_Push_InlineImage_TextArea_Header_Layout = 2132082968;
  
  public static final int Appboy_Push_InlineImage_TextArea_Header_TextDivider = 2132082969;
  
  public static final int Appboy_Push_InlineImage_TextArea_Header_TimeText = 2132082970;
  
  public static final int Appboy_Push_InlineImage_TextArea_Layout = 2132082971;
  
  public static final int Appboy_Push_InlineImage_TextArea_TitleContent = 2132082972;
  
  public static final int Appboy_Push_InlineImage_TextArea_TitleContent_ContentText = 2132082973;
  
  public static final int Appboy_Push_InlineImage_TextArea_TitleContent_Layout = 2132082974;
  
  public static final int Appboy_Push_InlineImage_TextArea_TitleContent_TitleText = 2132082975;
  
  /**
   * 2132082984 follows the 2132082983 that ended the out-of-order eight, so the whole stretch from
   * 2132082960 to 2132082984 is contiguous.
   */
  public static final int Appboy_Story = 2132082984;
  
  public static final int Appboy_Story_FullLayout = 2132082985;
  
  public static final int Appboy_Story_ImageButton = 2132082986;
  
  public static final int Appboy_Story_ImageButton_OneImage = 2132082987;
  
  public static final int Appboy_Story_ImageButton_OneImage_Left = 2132082988;
  
  public static final int Appboy_Story_ImageButton_OneImage_Right = 2132082989;
  
  public static final int Appboy_Story_ImageView = 2132082990;
  
  public static final int Appboy_Story_ImageView_OneImage = 2132082991;
  
  public static final int Appboy_Story_OneImageLayout = 2132082992;
  
  /**
   * Holds 2132082993. The next five fields jump to 2132082998 through 2132083002, and the four
   * after them fill 2132082994 to 2132082997.
   */
  public static final int Appboy_Story_TextView = 2132082993;
  
  /**
   * First of five fields numbered after the four underscore-named fields below them; this group
   * takes 2132082998 to 2132083002.
   */
  public static final int Appboy_Story_TextViewContainer = 2132082998;
  
  public static final int Appboy_Story_TextViewContainer_Subtitle = 2132082999;
  
  /**
   * 2132083000 sits in the middle of an ordinary +1 run; the change in the leading digits of the
   * decimal form marks no boundary in the table.
   */
  public static final int Appboy_Story_TextViewContainer_Subtitle_OneImage = 2132083000;
  
  public static final int Appboy_Story_TextViewContainer_Title = 2132083001;
  
  public static final int Appboy_Story_TextViewContainer_Title_OneImage = 2132083002;
  
  /**
   * Fills 2132082994 to 2132082997 over four fields. The field after them, at 2132083003, is one
   * above the last of the five out-of-order fields listed before these.
   */
  public static final int Appboy_Story_TextView_Subtitle = 2132082994;
  
  public static final int Appboy_Story_TextView_Subtitle_OneImage = 2132082995;
  
  public static final int Appboy_Story_TextView_Title = 2132082996;
  
  public static final int Appboy_Story_TextView_Title_OneImage = 2132082997;
  
  /**
   * Starts a long unbroken run: the nth field after this one holds 2132083003 + n. The run keeps
   * going through the blank final set in the static block, so 2132083003 to 2132083237 has no gap.
   */
  public static final int Base_AlertDialog_AppCompat = 2132083003;
  
  public static final int Base_AlertDialog_AppCompat_Light = 2132083004;
  
  public static final int Base_Animation_AppCompat_Dialog = 2132083005;
  
  public static final int Base_Animation_AppCompat_DropDownUp = 2132083006;
  
  public static final int Base_Animation_AppCompat_Tooltip = 2132083007;
  
  public static final int Base_CardView = 2132083008;
  
  public static final int Base_DialogWindowTitle_AppCompat = 2132083009;
  
  public static final int Base_DialogWindowTitleBackground_AppCompat = 2132083010;
  
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132083011;
  
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132083012;
  
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132083013;
  
  public static final int Base_TextAppearance_AppCompat = 2132083014;
  
  public static final int Base_TextAppearance_AppCompat_Body1 = 2132083015;
  
  public static final int Base_TextAppearance_AppCompat_Body2 = 2132083016;
  
  public static final int Base_TextAppearance_AppCompat_Button = 2132083017;
  
  public static final int Base_TextAppearance_AppCompat_Caption = 2132083018;
  
  public static final int Base_TextAppearance_AppCompat_Display1 = 2132083019;
  
  public static final int Base_TextAppearance_AppCompat_Display2 = 2132083020;
  
  public static final int Base_TextAppearance_AppCompat_Display3 = 2132083021;
  
  public static final int Base_TextAppearance_AppCompat_Display4 = 2132083022;
  
  public static final int Base_TextAppearance_AppCompat_Headline = 2132083023;
  
  public static final int Base_TextAppearance_AppCompat_Inverse = 2132083024;
  
  public static final int Base_TextAppearance_AppCompat_Large = 2132083025;
  
  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2132083026;
  
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132083027;
  
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132083028;
  
  public static final int Base_TextAppearance_AppCompat_Medium = 2132083029;
  
  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2132083030;
  
  public static final int Base_TextAppearance_AppCompat_Menu = 2132083031;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult = 2132083032;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132083033;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2132083034;
  
  public static final int Base_TextAppearance_AppCompat_Small = 2132083035;
  
  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2132083036;
  
  public static final int Base_TextAppearance_AppCompat_Subhead = 2132083037;
  
  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132083038;
  
  public static final int Base_TextAppearance_AppCompat_Title = 2132083039;
  
  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2132083040;
  
  public static final int Base_TextAppearance_AppCompat_Tooltip = 2132083041;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132083042;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132083043;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132083044;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132083045;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132083046;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132083047;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132083048;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button = 2132083049;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132083050;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132083051;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132083052;
  
  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132083053;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132083054;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132083055;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132083056;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2132083057;
  
  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132083058;
  
  public static final int Base_TextAppearance_MaterialComponents_Badge = 2132083059;
  
  public static final int Base_TextAppearance_MaterialComponents_Button = 2132083060;
  
  public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2132083061;
  
  public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132083062;
  
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132083063;
  
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132083064;
  
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132083065;
  
  public static final int Base_Theme_AppCompat = 2132083066;
  
  public static final int Base_Theme_AppCompat_CompactMenu = 2132083067;
  
  public static final int Base_Theme_AppCompat_Dialog = 2132083068;
  
  public static final int Base_Theme_AppCompat_Dialog_Alert = 2132083069;
  
  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132083070;
  
  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132083071;
  
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132083072;
  
  public static final int Base_Theme_AppCompat_Light = 2132083073;
  
  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132083074;
  
  public static final int Base_Theme_AppCompat_Light_Dialog = 2132083075;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132083076;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132083077;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132083078;
  
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132083079;
  
  public static final int Base_Theme_MaterialComponents = 2132083080;
  
  public static final int Base_Theme_MaterialComponents_Bridge = 2132083081;
  
  public static final int Base_Theme_MaterialComponents_CompactMenu = 2132083082;
  
  public static final int Base_Theme_MaterialComponents_Dialog = 2132083083;
  
  public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2132083084;
  
  public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2132083085;
  
  public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132083086;
  
  public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132083087;
  
  public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2132083088;
  
  public static final int Base_Theme_MaterialComponents_Light = 2132083089;
  
  public static final int Base_Theme_MaterialComponents_Light_Bridge = 2132083090;
  
  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132083091;
  
  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132083092;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog = 2132083093;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132083094;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132083095;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132083096;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132083097;
  
  public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132083098;
  
  public static final int Base_ThemeOverlay_AppCompat = 2132083099;
  
  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132083100;
  
  public static final int Base_ThemeOverlay_AppCompat_Dark = 2132083101;
  
  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132083102;
  
  public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132083103;
  
  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132083104;
  
  public static final int Base_ThemeOverlay_AppCompat_Light = 2132083105;
  
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2132083106;
  
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132083107;
  
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132083108;
  
  public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132083109;
  
  public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132083110;
  
  public static final int Base_V14_Theme_MaterialComponents = 2132083111;
  
  public static final int Base_V14_Theme_MaterialComponents_Bridge = 2132083112;
  
  public static final int Base_V14_Theme_MaterialComponents_Dialog = 2132083113;
  
  public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132083114;
  
  public static final int Base_V14_Theme_MaterialComponents_Light = 2132083115;
  
  public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132083116;
  
  public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132083117;
  
  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132083118;
  
  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132083119;
  
  public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132083120;
  
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132083121;
  
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132083122;
  
  public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132083123;
  
  public static final int Base_V21_Theme_AppCompat = 2132083124;
  
  public static final int Base_V21_Theme_AppCompat_Dialog = 2132083125;
  
  public static final int Base_V21_Theme_AppCompat_Light = 2132083126;
  
  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132083127;
  
  public static final int Base_V21_Theme_MaterialComponents = 2132083128;
  
  public static final int Base_V21_Theme_MaterialComponents_Dialog = 2132083129;
  
  public static final int Base_V21_Theme_MaterialComponents_Light = 2132083130;
  
  public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132083131;
  
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132083132;
  
  public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132083133;
  
  public static final int Base_V22_Theme_AppCompat = 2132083134;
  
  public static final int Base_V22_Theme_AppCompat_Light = 2132083135;
  
  public static final int Base_V23_Theme_AppCompat = 2132083136;
  
  public static final int Base_V23_Theme_AppCompat_Light = 2132083137;
  
  public static final int Base_V26_Theme_AppCompat = 2132083138;
  
  public static final int Base_V26_Theme_AppCompat_Light = 2132083139;
  
  public static final int Base_V26_Widget_AppCompat_Toolbar = 2132083140;
  
  public static final int Base_V28_Theme_AppCompat = 2132083141;
  
  public static final int Base_V28_Theme_AppCompat_Light = 2132083142;
  
  public static final int Base_V7_Theme_AppCompat = 2132083143;
  
  public static final int Base_V7_Theme_AppCompat_Dialog = 2132083144;
  
  public static final int Base_V7_Theme_AppCompat_Light = 2132083145;
  
  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132083146;
  
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132083147;
  
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132083148;
  
  public static final int Base_V7_Widget_AppCompat_EditText = 2132083149;
  
  public static final int Base_V7_Widget_AppCompat_Toolbar = 2132083150;
  
  public static final int Base_Widget_AppCompat_ActionBar = 2132083151;
  
  public static final int Base_Widget_AppCompat_ActionBar_Solid = 2132083152;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2132083153;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabText = 2132083154;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabView = 2132083155;
  
  public static final int Base_Widget_AppCompat_ActionButton = 2132083156;
  
  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2132083157;
  
  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2132083158;
  
  public static final int Base_Widget_AppCompat_ActionMode = 2132083159;
  
  public static final int Base_Widget_AppCompat_ActivityChooserView = 2132083160;
  
  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2132083161;
  
  public static final int Base_Widget_AppCompat_Button = 2132083162;
  
  public static final int Base_Widget_AppCompat_Button_Borderless = 2132083163;
  
  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2132083164;
  
  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132083165;
  
  public static final int Base_Widget_AppCompat_Button_Colored = 2132083166;
  
  public static final int Base_Widget_AppCompat_Button_Small = 2132083167;
  
  public static final int Base_Widget_AppCompat_ButtonBar = 2132083168;
  
  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132083169;
  
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132083170;
  
  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132083171;
  
  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2132083172;
  
  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2132083173;
  
  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132083174;
  
  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2132083175;
  
  public static final int Base_Widget_AppCompat_EditText = 2132083176;
  
  public static final int Base_Widget_AppCompat_ImageButton = 2132083177;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar = 2132083178;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132083179;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132083180;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132083181;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132083182;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132083183;
  
  public static final int Base_Widget_AppCompat_Light_PopupMenu = 2132083184;
  
  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132083185;
  
  public static final int Base_Widget_AppCompat_ListMenuView = 2132083186;
  
  public static final int Base_Widget_AppCompat_ListPopupWindow = 2132083187;
  
  public static final int Base_Widget_AppCompat_ListView = 2132083188;
  
  public static final int Base_Widget_AppCompat_ListView_DropDown = 2132083189;
  
  public static final int Base_Widget_AppCompat_ListView_Menu = 2132083190;
  
  public static final int Base_Widget_AppCompat_PopupMenu = 2132083191;
  
  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2132083192;
  
  public static final int Base_Widget_AppCompat_PopupWindow = 2132083193;
  
  public static final int Base_Widget_AppCompat_ProgressBar = 2132083194;
  
  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132083195;
  
  public static final int Base_Widget_AppCompat_RatingBar = 2132083196;
  
  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2132083197;
  
  public static final int Base_Widget_AppCompat_RatingBar_Small = 2132083198;
  
  public static final int Base_Widget_AppCompat_SearchView = 2132083199;
  
  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2132083200;
  
  public static final int Base_Widget_AppCompat_SeekBar = 2132083201;
  
  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2132083202;
  
  public static final int Base_Widget_AppCompat_Spinner = 2132083203;
  
  public static final int Base_Widget_AppCompat_Spinner_Underlined = 2132083204;
  
  public static final int Base_Widget_AppCompat_TextView = 2132083205;
  
  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2132083206;
  
  public static final int Base_Widget_AppCompat_Toolbar = 2132083207;
  
  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132083208;
  
  public static final int Base_Widget_Design_TabLayout = 2132083209;
  
  public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2132083210;
  
  public static final int Base_Widget_MaterialComponents_CheckedTextView = 2132083211;
  
  public static final int Base_Widget_MaterialComponents_Chip = 2132083212;
  
  public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 2132083213;
  
  public static final int Base_Widget_MaterialComponents_PopupMenu = 2132083214;
  
  public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2132083215;
  
  public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132083216;
  
  public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132083217;
  
  public static final int Base_Widget_MaterialComponents_Slider = 2132083218;
  
  public static final int Base_Widget_MaterialComponents_Snackbar = 2132083219;
  
  public static final int Base_Widget_MaterialComponents_TextInputEditText = 2132083220;
  
  public static final int Base_Widget_MaterialComponents_TextInputLayout = 2132083221;
  
  public static final int Base_Widget_MaterialComponents_TextView = 2132083222;
  
  public static final int BelvedereDialogListRow = 2132083223;
  
  public static final int BelvedereDialogListView = 2132083224;
  
  public static final int BelvedereListRowIcon = 2132083225;
  
  public static final int BelvedereListRowText = 2132083226;
  
  public static final int BlackSelectableItemTheme = 2132083227;
  
  public static final int Braze_PushTrampoline_Transparent = 2132083228;
  
  public static final int CardView = 2132083229;
  
  public static final int CardView_Dark = 2132083230;
  
  public static final int CardView_Light = 2132083231;
  
  public static final int CustomAlertDialogStyle = 2132083232;
  
  public static final int DialogFragmentTheme = 2132083233;
  
  public static final int DialogTheme = 2132083234;
  
  public static final int DialogWindowTheme = 2132083235;
  
  /**
   * Holds 2132083236. The next field, set in the static block, continues with 2132083237; after it
   * the value jumps to 2132083243.
   */
  public static final int EmptyTheme = 2132083236;
  
  /**
   * A blank final with no initializer here; the static block at the end of the class assigns
   * 2132083237. Because of that it is not a compile-time constant, so readers load it at run time.
   * It also cannot be used as a switch case label or an annotation element value, unlike the
   * inline fields.
   */
  public static final int ErrorText;
  
  /**
   * Jumps from 2132083237 to 2132083243; no field in this class holds any of the five values
   * 2132083238 to 2132083242.
   */
  public static final int FontBold = 2132083243;
  
  public static final int FontLight = 2132083244;
  
  public static final int FontMedium = 2132083245;
  
  public static final int FontNormal = 2132083246;
  
  public static final int FormFieldError = 2132083247;
  
  public static final int FormFieldLabel = 2132083248;
  
  /**
   * Holds 2132083249. The next five fields hold 2132083251 to 2132083255, and the sixth, listed
   * below them, takes the skipped 2132083250.
   */
  public static final int FullScreenDialog = 2132083249;
  
  /**
   * Numbered after the field listed five below it: that name has an underscore where this one has
   * a digit. The underscore name gets the lower value, 2132083250, even though the source lists it
   * after these.
   */
  public static final int Heading1 = 2132083251;
  
  public static final int Heading2 = 2132083252;
  
  public static final int Heading3 = 2132083253;
  
  public static final int Heading3_Paragraph = 2132083254;
  
  public static final int Heading3_Paragraph_Light = 2132083255;
  
  /**
   * Fills 2132083250, the gap between the field just before the digit-named group (2132083249) and
   * that group's first value (2132083251).
   */
  public static final int Heading_Serif = 2132083250;
  
  /**
   * Also a blank final assigned in the static block, to 2132083256, between the values of the
   * fields on either side (2132083255 and 2132083257). It has the same run-time read and
   * case-label limits as the earlier blank final.
   */
  public static final int InfoText;
  
  public static final int LinkAction = 2132083257;
  
  public static final int ListSubHeader = 2132083258;
  
  public static final int MaterialAlertDialog_MaterialComponents = 2132083259;
  
  public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2132083260;
  
  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2132083261;
  
  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2132083262;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2132083263;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132083264;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2132083265;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132083266;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2132083267;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132083268;
  
  public static final int MenuItemTextAppearance = 2132083269;
  
  /**
   * Holds 2132083270. The next seven fields jump to 2132083277 through 2132083283, and the six
   * after them fill 2132083271 to 2132083276.
   */
  public static final int MessengerButton = 2132083270;
  
  /**
   * First of seven fields numbered after the six underscore-named fields below them; this group
   * holds 2132083277 to 2132083283.
   */
  public static final int MessengerButtonText = 2132083277;
  
  public static final int MessengerButtonText_Blue = 2132083278;
  
  public static final int MessengerButtonText_Blue_Large = 2132083279;
  
  public static final int MessengerButtonText_Blue_Small = 2132083280;
  
  public static final int MessengerButtonText_White = 2132083281;
  
  public static final int MessengerButtonText_White_Large = 2132083282;
  
  public static final int MessengerButtonText_White_Small = 2132083283;
  
  /**
   * Fills 2132083271 to 2132083276 over six fields. The field after them resumes at 2132083284,
   * one past the out-of-order seven.
   */
  public static final int MessengerButton_Blue = 2132083271;
  
  public static final int MessengerButton_Blue_Large = 2132083272;
  
  public static final int MessengerButton_Blue_Small = 2132083273;
  
  public static final int MessengerButton_White = 2132083274;
  
  public static final int MessengerButton_White_Large = 2132083275;
  
  public static final int MessengerButton_White_Small = 2132083276;
  
  public static final int MyProgressDialog = 2132083284;
  
  public static final int NavDrawerRowItemIcon = 2132083285;
  
  public static final int NavDrawerRowItemText = 2132083286;
  
  public static final int NavDrawerRowLayout = 2132083287;
  
  public static final int NavDrawerRowLayout_Main = 2132083288;
  
  public static final int NavDrawerRowLayout_Secondary = 2132083289;
  
  public static final int PlacesAutocompleteBase = 2132083290;
  
  public static final int PlacesAutocompleteErrorButtonText = 2132083291;
  
  public static final int PlacesAutocompleteErrorMessageText = 2132083292;
  
  public static final int PlacesAutocompleteFullscreen = 2132083293;
  
  public static final int PlacesAutocompleteOverlay = 2132083294;
  
  public static final int Platform_AppCompat = 2132083295;
  
  public static final int Platform_AppCompat_Light = 2132083296;
  
  public static final int Platform_MaterialComponents = 2132083297;
  
  public static final int Platform_MaterialComponents_Dialog = 2132083298;
  
  public static final int Platform_MaterialComponents_Light = 2132083299;
  
  public static final int Platform_MaterialComponents_Light_Dialog = 2132083300;
  
  public static final int Platform_ThemeOverlay_AppCompat = 2132083301;
  
  public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132083302;
  
  public static final int Platform_ThemeOverlay_AppCompat_Light = 2132083303;
  
  public static final int Platform_V21_AppCompat = 2132083304;
  
  public static final int Platform_V21_AppCompat_Light = 2132083305;
  
  public static final int Platform_V25_AppCompat = 2132083306;
  
  public static final int Platform_V25_AppCompat_Light = 2132083307;
  
  public static final int Platform_Widget_AppCompat_Spinner = 2132083308;
  
  /**
   * 2132083309 ends a run. The next field jumps to 2132083341, so no field in this class holds any
   * of the 31 values 2132083310 to 2132083340.
   */
  public static final int PlayerTheme = 2132083309;
  
  /**
   * Resumes at 2132083341 after the 31-value gap and rises by one per field up to 2132083385.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132083341;
  
  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132083342;
  
  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132083343;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132083344;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132083345;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132083346;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132083347;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132083348;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132083349;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132083350;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132083351;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132083352;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132083353;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132083354;
  
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132083355;
  
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132083356;
  
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132083357;
  
  public static final int SelectCountryTheme = 2132083358;
  
  public static final int ShapeAppearance_MaterialComponents = 2132083359;
  
  public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132083360;
  
  public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132083361;
  
  public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132083362;
  
  public static final int ShapeAppearance_MaterialComponents_Test = 2132083363;
  
  public static final int ShapeAppearance_MaterialComponents_Tooltip = 2132083364;
  
  public static final int ShapeAppearanceOverlay = 2132083365;
  
  public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 2132083366;
  
  public static final int ShapeAppearanceOverlay_BottomRightCut = 2132083367;
  
  public static final int ShapeAppearanceOverlay_Cut = 2132083368;
  
  public static final int ShapeAppearanceOverlay_DifferentCornerSize = 2132083369;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132083370;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132083371;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132083372;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132083373;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132083374;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132083375;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132083376;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132083377;
  
  public static final int ShapeAppearanceOverlay_TopLeftCut = 2132083378;
  
  public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 2132083379;
  
  public static final int Spinner = 2132083380;
  
  public static final int SpinnerBordered = 2132083381;
  
  public static final int SpinnerDropdownItem = 2132083382;
  
  public static final int SplashTheme = 2132083383;
  
  public static final int Subtitle = 2132083384;
  
  /**
   * Holds 2132083385. The next six fields hold 2132083391 to 2132083396. The five fields holding
   * 2132083386 to 2132083390 are listed much later, after the 89-field run that starts at
   * 2132083397.
   */
  public static final int SuccessText = 2132083385;
  
  /**
   * Six fields holding 2132083391 to 2132083396, placed before the 89 fields below them whose
   * values start at 2132083397.
   */
  public static final int TestStyleWithLineHeight = 2132083391;
  
  public static final int TestStyleWithLineHeightAppearance = 2132083392;
  
  public static final int TestStyleWithThemeLineHeightAttribute = 2132083393;
  
  public static final int TestStyleWithoutLineHeight = 2132083394;
  
  public static final int TestThemeWithLineHeight = 2132083395;
  
  public static final int TestThemeWithLineHeightDisabled = 2132083396;
  
  /**
   * First of 89 consecutive values, 2132083397 to 2132083485. The fields right after this run fall
   * back to 2132083386.
   */
  public static final int TextAppearance_AppCompat = 2132083397;
  
  public static final int TextAppearance_AppCompat_Body1 = 2132083398;
  
  public static final int TextAppearance_AppCompat_Body2 = 2132083399;
  
  public static final int TextAppearance_AppCompat_Button = 2132083400;
  
  public static final int TextAppearance_AppCompat_Caption = 2132083401;
  
  public static final int TextAppearance_AppCompat_Display1 = 2132083402;
  
  public static final int TextAppearance_AppCompat_Display2 = 2132083403;
  
  public static final int TextAppearance_AppCompat_Display3 = 2132083404;
  
  public static final int TextAppearance_AppCompat_Display4 = 2132083405;
  
  public static final int TextAppearance_AppCompat_Headline = 2132083406;
  
  public static final int TextAppearance_AppCompat_Inverse = 2132083407;
  
  public static final int TextAppearance_AppCompat_Large = 2132083408;
  
  public static final int TextAppearance_AppCompat_Large_Inverse = 2132083409;
  
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132083410;
  
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132083411;
  
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132083412;
  
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132083413;
  
  public static final int TextAppearance_AppCompat_Medium = 2132083414;
  
  public static final int TextAppearance_AppCompat_Medium_Inverse = 2132083415;
  
  public static final int TextAppearance_AppCompat_Menu = 2132083416;
  
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132083417;
  
  public static final int TextAppearance_AppCompat_SearchResult_Title = 2132083418;
  
  public static final int TextAppearance_AppCompat_Small = 2132083419;
  
  public static final int TextAppearance_AppCompat_Small_Inverse = 2132083420;
  
  public static final int TextAppearance_AppCompat_Subhead = 2132083421;
  
  public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132083422;
  
  public static final int TextAppearance_AppCompat_Title = 2132083423;
  
  public static final int TextAppearance_AppCompat_Title_Inverse = 2132083424;
  
  public static final int TextAppearance_AppCompat_Tooltip = 2132083425;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132083426;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132083427;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132083428;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132083429;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132083430;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132083431;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132083432;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132083433;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132083434;
  
  public static final int TextAppearance_AppCompat_Widget_Button = 2132083435;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132083436;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132083437;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132083438;
  
  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132083439;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132083440;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132083441;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132083442;
  
  public static final int TextAppearance_AppCompat_Widget_Switch = 2132083443;
  
  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132083444;
  
  public static final int TextAppearance_Compat_Notification = 2132083445;
  
  public static final int TextAppearance_Compat_Notification_Info = 2132083446;
  
  public static final int TextAppearance_Compat_Notification_Info_Media = 2132083447;
  
  public static final int TextAppearance_Compat_Notification_Line2 = 2132083448;
  
  public static final int TextAppearance_Compat_Notification_Line2_Media = 2132083449;
  
  public static final int TextAppearance_Compat_Notification_Media = 2132083450;
  
  public static final int TextAppearance_Compat_Notification_Time = 2132083451;
  
  public static final int TextAppearance_Compat_Notification_Time_Media = 2132083452;
  
  public static final int TextAppearance_Compat_Notification_Title = 2132083453;
  
  public static final int TextAppearance_Compat_Notification_Title_Media = 2132083454;
  
  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2132083455;
  
  public static final int TextAppearance_Design_Counter = 2132083456;
  
  public static final int TextAppearance_Design_Counter_Overflow = 2132083457;
  
  public static final int TextAppearance_Design_Error = 2132083458;
  
  public static final int TextAppearance_Design_HelperText = 2132083459;
  
  public static final int TextAppearance_Design_Hint = 2132083460;
  
  public static final int TextAppearance_Design_Placeholder = 2132083461;
  
  public static final int TextAppearance_Design_Prefix = 2132083462;
  
  public static final int TextAppearance_Design_Snackbar_Message = 2132083463;
  
  public static final int TextAppearance_Design_Suffix = 2132083464;
  
  public static final int TextAppearance_Design_Tab = 2132083465;
  
  public static final int TextAppearance_MaterialComponents_Badge = 2132083466;
  
  public static final int TextAppearance_MaterialComponents_Body1 = 2132083467;
  
  public static final int TextAppearance_MaterialComponents_Body2 = 2132083468;
  
  public static final int TextAppearance_MaterialComponents_Button = 2132083469;
  
  public static final int TextAppearance_MaterialComponents_Caption = 2132083470;
  
  public static final int TextAppearance_MaterialComponents_Chip = 2132083471;
  
  public static final int TextAppearance_MaterialComponents_Headline1 = 2132083472;
  
  public static final int TextAppearance_MaterialComponents_Headline2 = 2132083473;
  
  public static final int TextAppearance_MaterialComponents_Headline3 = 2132083474;
  
  public static final int TextAppearance_MaterialComponents_Headline4 = 2132083475;
  
  public static final int TextAppearance_MaterialComponents_Headline5 = 2132083476;
  
  public static final int TextAppearance_MaterialComponents_Headline6 = 2132083477;
  
  public static final int TextAppearance_MaterialComponents_Overline = 2132083478;
  
  public static final int TextAppearance_MaterialComponents_Subtitle1 = 2132083479;
  
  public static final int TextAppearance_MaterialComponents_Subtitle2 = 2132083480;
  
  public static final int TextAppearance_MaterialComponents_TimePicker_Title = 2132083481;
  
  public static final int TextAppearance_MaterialComponents_Tooltip = 2132083482;
  
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132083483;
  
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132083484;
  
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132083485;
  
  /**
   * Steps back to 2132083386. With the next four fields it fills 2132083386 to 2132083390, the
   * hole between the field holding 2132083385 and the group that starts at 2132083391 far above.
   */
  public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132083386;
  
  public static final int Test_Theme_MaterialComponents_MaterialCalendar = 2132083387;
  
  public static final int Test_Widget_MaterialComponents_MaterialCalendar = 2132083388;
  
  public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 2132083389;
  
  public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132083390;
  
  /**
   * Holds 2132083613, the highest value in this block. The 49 fields below it go back to
   * 2132083564 to 2132083612, and the 77 after those to 2132083486 to 2132083562.
   */
  public static final int ThemeOverlayColorAccentRed = 2132083613;
  
  /**
   * Restarts at 2132083564 and counts up to 2132083612 over 49 fields, one short of the 2132083613
   * listed just above, so the two form one contiguous block.
   */
  public static final int ThemeOverlay_AppCompat = 2132083564;
  
  public static final int ThemeOverlay_AppCompat_ActionBar = 2132083565;
  
  public static final int ThemeOverlay_AppCompat_Dark = 2132083566;
  
  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2132083567;
  
  public static final int ThemeOverlay_AppCompat_DayNight = 2132083568;
  
  public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132083569;
  
  public static final int ThemeOverlay_AppCompat_Dialog = 2132083570;
  
  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2132083571;
  
  public static final int ThemeOverlay_AppCompat_Light = 2132083572;
  
  public static final int ThemeOverlay_Design_TextInputEditText = 2132083573;
  
  public static final int ThemeOverlay_Maison_Age = 2132083574;
  
  public static final int ThemeOverlay_MaterialComponents = 2132083575;
  
  public static final int ThemeOverlay_MaterialComponents_ActionBar = 2132083576;
  
  public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132083577;
  
  public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132083578;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2132083579;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2132083580;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132083581;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132083582;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132083583;
  
  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132083584;
  
  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132083585;
  
  public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132083586;
  
  public static final int ThemeOverlay_MaterialComponents_Dark = 2132083587;
  
  public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132083588;
  
  public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2132083589;
  
  public static final int ThemeOverlay_MaterialComponents_Dialog = 2132083590;
  
  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132083591;
  
  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132083592;
  
  public static final int ThemeOverlay_MaterialComponents_Light = 2132083593;
  
  public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132083594;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132083595;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2132083596;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2132083597;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2132083598;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2132083599;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2132083600;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2132083601;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2132083602;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2132083603;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2132083604;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132083605;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132083606;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132083607;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132083608;
  
  public static final int ThemeOverlay_MaterialComponents_TimePicker = 2132083609;
  
  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 2132083610;
  
  public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132083611;
  
  public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132083612;
  
  /**
   * Drops to 2132083486, one past the 2132083485 that ended the 89-field run, and climbs over 77
   * fields to 2132083562. The value 2132083563, between that end and the 2132083564 further up, is
   * held by no field here.
   */
  public static final int Theme_AppCompat = 2132083486;
  
  public static final int Theme_AppCompat_CompactMenu = 2132083487;
  
  public static final int Theme_AppCompat_DayNight = 2132083488;
  
  public static final int Theme_AppCompat_DayNight_DarkActionBar = 2132083489;
  
  public static final int Theme_AppCompat_DayNight_Dialog = 2132083490;
  
  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2132083491;
  
  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132083492;
  
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2132083493;
  
  public static final int Theme_AppCompat_DayNight_NoActionBar = 2132083494;
  
  public static final int Theme_AppCompat_Dialog = 2132083495;
  
  public static final int Theme_AppCompat_Dialog_Alert = 2132083496;
  
  public static final int Theme_AppCompat_Dialog_MinWidth = 2132083497;
  
  public static final int Theme_AppCompat_DialogWhenLarge = 2132083498;
  
  public static final int Theme_AppCompat_Empty = 2132083499;
  
  public static final int Theme_AppCompat_Light = 2132083500;
  
  public static final int Theme_AppCompat_Light_DarkActionBar = 2132083501;
  
  public static final int Theme_AppCompat_Light_Dialog = 2132083502;
  
  public static final int Theme_AppCompat_Light_Dialog_Alert = 2132083503;
  
  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132083504;
  
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132083505;
  
  public static final int Theme_AppCompat_Light_NoActionBar = 2132083506;
  
  public static final int Theme_AppCompat_NoActionBar = 2132083507;
  
  public static final int Theme_Design = 2132083508;
  
  public static final int Theme_Design_BottomSheetDialog = 2132083509;
  
  public static final int Theme_Design_Light = 2132083510;
  
  public static final int Theme_Design_Light_BottomSheetDialog = 2132083511;
  
  public static final int Theme_Design_Light_NoActionBar = 2132083512;
  
  public static final int Theme_Design_NoActionBar = 2132083513;
  
  public static final int Theme_MaterialComponents = 2132083514;
  
  public static final int Theme_MaterialComponents_BottomSheetDialog = 2132083515;
  
  public static final int Theme_MaterialComponents_Bridge = 2132083516;
  
  public static final int Theme_MaterialComponents_CompactMenu = 2132083517;
  
  public static final int Theme_MaterialComponents_DayNight = 2132083518;
  
  public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2132083519;
  
  public static final int Theme_MaterialComponents_DayNight_Bridge = 2132083520;
  
  public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2132083521;
  
  public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2132083522;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog = 2132083523;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2132083524;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2132083525;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2132083526;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2132083527;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2132083528;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2132083529;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2132083530;
  
  public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132083531;
  
  public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2132083532;
  
  public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132083533;
  
  public static final int Theme_MaterialComponents_Dialog = 2132083534;
  
  public static final int Theme_MaterialComponents_Dialog_Alert = 2132083535;
  
  public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2132083536;
  
  public static final int Theme_MaterialComponents_Dialog_Bridge = 2132083537;
  
  public static final int Theme_MaterialComponents_Dialog_FixedSize = 2132083538;
  
  public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2132083539;
  
  public static final int Theme_MaterialComponents_Dialog_MinWidth = 2132083540;
  
  public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2132083541;
  
  public static final int Theme_MaterialComponents_DialogWhenLarge = 2132083542;
  
  public static final int Theme_MaterialComponents_Light = 2132083543;
  
  public static final int Theme_MaterialComponents_Light_BarSize = 2132083544;
  
  public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2132083545;
  
  public static final int Theme_MaterialComponents_Light_Bridge = 2132083546;
  
  public static final int Theme_MaterialComponents_Light_DarkActionBar = 2132083547;
  
  public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132083548;
  
  public static final int Theme_MaterialComponents_Light_Dialog = 2132083549;
  
  public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2132083550;
  
  public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2132083551;
  
  public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2132083552;
  
  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2132083553;
  
  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2132083554;
  
  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132083555;
  
  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2132083556;
  
  public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2132083557;
  
  public static final int Theme_MaterialComponents_Light_LargeTouch = 2132083558;
  
  public static final int Theme_MaterialComponents_Light_NoActionBar = 2132083559;
  
  public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132083560;
  
  public static final int Theme_MaterialComponents_NoActionBar = 2132083561;
  
  /**
   * 2132083562 ends this group. The next field continues at 2132083614, one past the 2132083613
   * listed earlier in the block.
   */
  public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2132083562;
  
  /**
   * Starts a run that rises by one per field through 2132083866, with 253 consecutive values and
   * no gap.
   */
  public static final int Widget_AppCompat_ActionBar = 2132083614;
  
  public static final int Widget_AppCompat_ActionBar_Solid = 2132083615;
  
  public static final int Widget_AppCompat_ActionBar_TabBar = 2132083616;
  
  public static final int Widget_AppCompat_ActionBar_TabText = 2132083617;
  
  public static final int Widget_AppCompat_ActionBar_TabView = 2132083618;
  
  public static final int Widget_AppCompat_ActionButton = 2132083619;
  
  public static final int Widget_AppCompat_ActionButton_CloseMode = 2132083620;
  
  public static final int Widget_AppCompat_ActionButton_Overflow = 2132083621;
  
  public static final int Widget_AppCompat_ActionMode = 2132083622;
  
  public static final int Widget_AppCompat_ActivityChooserView = 2132083623;
  
  public static final int Widget_AppCompat_AutoCompleteTextView = 2132083624;
  
  public static final int Widget_AppCompat_Button = 2132083625;
  
  public static final int Widget_AppCompat_Button_Borderless = 2132083626;
  
  public static final int Widget_AppCompat_Button_Borderless_Colored = 2132083627;
  
  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132083628;
  
  public static final int Widget_AppCompat_Button_Colored = 2132083629;
  
  public static final int Widget_AppCompat_Button_Small = 2132083630;
  
  public static final int Widget_AppCompat_ButtonBar = 2132083631;
  
  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2132083632;
  
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 2132083633;
  
  public static final int Widget_AppCompat_CompoundButton_RadioButton = 2132083634;
  
  public static final int Widget_AppCompat_CompoundButton_Switch = 2132083635;
  
  public static final int Widget_AppCompat_DrawerArrowToggle = 2132083636;
  
  public static final int Widget_AppCompat_DropDownItem_Spinner = 2132083637;
  
  public static final int Widget_AppCompat_EditText = 2132083638;
  
  public static final int Widget_AppCompat_ImageButton = 2132083639;
  
  public static final int Widget_AppCompat_Light_ActionBar = 2132083640;
  
  public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132083641;
  
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132083642;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2132083643;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132083644;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabText = 2132083645;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132083646;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabView = 2132083647;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132083648;
  
  public static final int Widget_AppCompat_Light_ActionButton = 2132083649;
  
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2132083650;
  
  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2132083651;
  
  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2132083652;
  
  public static final int Widget_AppCompat_Light_ActivityChooserView = 2132083653;
  
  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2132083654;
  
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2132083655;
  
  public static final int Widget_AppCompat_Light_ListPopupWindow = 2132083656;
  
  public static final int Widget_AppCompat_Light_ListView_DropDown = 2132083657;
  
  public static final int Widget_AppCompat_Light_PopupMenu = 2132083658;
  
  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2132083659;
  
  public static final int Widget_AppCompat_Light_SearchView = 2132083660;
  
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132083661;
  
  public static final int Widget_AppCompat_ListMenuView = 2132083662;
  
  public static final int Widget_AppCompat_ListPopupWindow = 2132083663;
  
  public static final int Widget_AppCompat_ListView = 2132083664;
  
  public static final int Widget_AppCompat_ListView_DropDown = 2132083665;
  
  public static final int Widget_AppCompat_ListView_Menu = 2132083666;
  
  public static final int Widget_AppCompat_PopupMenu = 2132083667;
  
  public static final int Widget_AppCompat_PopupMenu_Overflow = 2132083668;
  
  public static final int Widget_AppCompat_PopupWindow = 2132083669;
  
  public static final int Widget_AppCompat_ProgressBar = 2132083670;
  
  public static final int Widget_AppCompat_ProgressBar_Horizontal = 2132083671;
  
  public static final int Widget_AppCompat_RatingBar = 2132083672;
  
  public static final int Widget_AppCompat_RatingBar_Indicator = 2132083673;
  
  public static final int Widget_AppCompat_RatingBar_Small = 2132083674;
  
  public static final int Widget_AppCompat_SearchView = 2132083675;
  
  public static final int Widget_AppCompat_SearchView_ActionBar = 2132083676;
  
  public static final int Widget_AppCompat_SeekBar = 2132083677;
  
  public static final int Widget_AppCompat_SeekBar_Discrete = 2132083678;
  
  public static final int Widget_AppCompat_Spinner = 2132083679;
  
  public static final int Widget_AppCompat_Spinner_DropDown = 2132083680;
  
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132083681;
  
  public static final int Widget_AppCompat_Spinner_Underlined = 2132083682;
  
  public static final int Widget_AppCompat_TextView = 2132083683;
  
  public static final int Widget_AppCompat_TextView_SpinnerItem = 2132083684;
  
  public static final int Widget_AppCompat_Toolbar = 2132083685;
  
  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2132083686;
  
  public static final int Widget_Compat_NotificationActionContainer = 2132083687;
  
  public static final int Widget_Compat_NotificationActionText = 2132083688;
  
  public static final int Widget_Design_AppBarLayout = 2132083689;
  
  public static final int Widget_Design_BottomNavigationView = 2132083690;
  
  public static final int Widget_Design_BottomSheet_Modal = 2132083691;
  
  public static final int Widget_Design_CollapsingToolbar = 2132083692;
  
  public static final int Widget_Design_FloatingActionButton = 2132083693;
  
  public static final int Widget_Design_NavigationView = 2132083694;
  
  public static final int Widget_Design_ScrimInsetsFrameLayout = 2132083695;
  
  public static final int Widget_Design_Snackbar = 2132083696;
  
  public static final int Widget_Design_TabLayout = 2132083697;
  
  public static final int Widget_Design_TextInputEditText = 2132083698;
  
  public static final int Widget_Design_TextInputLayout = 2132083699;
  
  public static final int Widget_MaterialComponents_ActionBar_Primary = 2132083700;
  
  public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132083701;
  
  public static final int Widget_MaterialComponents_ActionBar_Solid = 2132083702;
  
  public static final int Widget_MaterialComponents_ActionBar_Surface = 2132083703;
  
  public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2132083704;
  
  public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132083705;
  
  public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2132083706;
  
  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132083707;
  
  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132083708;
  
  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132083709;
  
  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132083710;
  
  public static final int Widget_MaterialComponents_Badge = 2132083711;
  
  public static final int Widget_MaterialComponents_BottomAppBar = 2132083712;
  
  public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2132083713;
  
  public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132083714;
  
  public static final int Widget_MaterialComponents_BottomNavigationView = 2132083715;
  
  public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2132083716;
  
  public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132083717;
  
  public static final int Widget_MaterialComponents_BottomSheet = 2132083718;
  
  public static final int Widget_MaterialComponents_BottomSheet_Modal = 2132083719;
  
  public static final int Widget_MaterialComponents_Button = 2132083720;
  
  public static final int Widget_MaterialComponents_Button_Icon = 2132083721;
  
  public static final int Widget_MaterialComponents_Button_OutlinedButton = 2132083722;
  
  public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132083723;
  
  public static final int Widget_MaterialComponents_Button_TextButton = 2132083724;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2132083725;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132083726;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132083727;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2132083728;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132083729;
  
  public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2132083730;
  
  public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132083731;
  
  public static final int Widget_MaterialComponents_CardView = 2132083732;
  
  public static final int Widget_MaterialComponents_CheckedTextView = 2132083733;
  
  public static final int Widget_MaterialComponents_Chip_Action = 2132083734;
  
  public static final int Widget_MaterialComponents_Chip_Choice = 2132083735;
  
  public static final int Widget_MaterialComponents_Chip_Entry = 2132083736;
  
  public static final int Widget_MaterialComponents_Chip_Filter = 2132083737;
  
  public static final int Widget_MaterialComponents_ChipGroup = 2132083738;
  
  public static final int Widget_MaterialComponents_CircularProgressIndicator = 2132083739;
  
  public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 2132083740;
  
  public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2132083741;
  
  public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 2132083742;
  
  public static final int Widget_MaterialComponents_CollapsingToolbar = 2132083743;
  
  public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2132083744;
  
  public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2132083745;
  
  public static final int Widget_MaterialComponents_CompoundButton_Switch = 2132083746;
  
  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132083747;
  
  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132083748;
  
  public static final int Widget_MaterialComponents_FloatingActionButton = 2132083749;
  
  public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2132083750;
  
  public static final int Widget_MaterialComponents_LinearProgressIndicator = 2132083751;
  
  public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132083752;
  
  public static final int Widget_MaterialComponents_MaterialCalendar = 2132083753;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2132083754;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132083755;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132083756;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132083757;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132083758;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132083759;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 2132083760;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132083761;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132083762;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132083763;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132083764;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132083765;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132083766;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132083767;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2132083768;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 2132083769;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2132083770;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2132083771;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132083772;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132083773;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 2132083774;
  
  public static final int Widget_MaterialComponents_NavigationRailView = 2132083775;
  
  public static final int Widget_MaterialComponents_NavigationRailView_Colored = 2132083776;
  
  public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 2132083777;
  
  public static final int Widget_MaterialComponents_NavigationRailView_Compact = 2132083778;
  
  public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 2132083779;
  
  public static final int Widget_MaterialComponents_NavigationView = 2132083780;
  
  public static final int Widget_MaterialComponents_PopupMenu = 2132083781;
  
  public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132083782;
  
  public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132083783;
  
  public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2132083784;
  
  public static final int Widget_MaterialComponents_ProgressIndicator = 2132083785;
  
  public static final int Widget_MaterialComponents_ShapeableImageView = 2132083786;
  
  public static final int Widget_MaterialComponents_Slider = 2132083787;
  
  public static final int Widget_MaterialComponents_Snackbar = 2132083788;
  
  public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2132083789;
  
  public static final int Widget_MaterialComponents_Snackbar_TextView = 2132083790;
  
  public static final int Widget_MaterialComponents_TabLayout = 2132083791;
  
  public static final int Widget_MaterialComponents_TabLayout_Colored = 2132083792;
  
  public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132083793;
  
  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132083794;
  
  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132083795;
  
  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132083796;
  
  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132083797;
  
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132083798;
  
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132083799;
  
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132083800;
  
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132083801;
  
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132083802;
  
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132083803;
  
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132083804;
  
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132083805;
  
  public static final int Widget_MaterialComponents_TextView = 2132083806;
  
  public static final int Widget_MaterialComponents_TimePicker = 2132083807;
  
  public static final int Widget_MaterialComponents_TimePicker_Button = 2132083808;
  
  public static final int Widget_MaterialComponents_TimePicker_Clock = 2132083809;
  
  public static final int Widget_MaterialComponents_TimePicker_Display = 2132083810;
  
  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 2132083811;
  
  public static final int Widget_MaterialComponents_TimePicker_ImageButton = 2132083812;
  
  public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 2132083813;
  
  public static final int Widget_MaterialComponents_Toolbar = 2132083814;
  
  public static final int Widget_MaterialComponents_Toolbar_Primary = 2132083815;
  
  public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132083816;
  
  public static final int Widget_MaterialComponents_Toolbar_Surface = 2132083817;
  
  public static final int Widget_MaterialComponents_Tooltip = 2132083818;
  
  public static final int Widget_Support_CoordinatorLayout = 2132083819;
  
  public static final int ZendeskActivityDefaultTheme = 2132083820;
  
  public static final int ZendeskRequestListButton = 2132083821;
  
  public static final int ZendeskSdkTheme = 2132083822;
  
  public static final int ZendeskSdkTheme_Dark = 2132083823;
  
  public static final int ZendeskSdkTheme_Light = 2132083824;
  
  public static final int ZendeskSdkTheme_Light_Cell_Article_Header = 2132083825;
  
  public static final int ZendeskSdkTheme_Light_Cell_Article_Snippet = 2132083826;
  
  public static final int ZendeskSdkTheme_Light_Cell_Caption = 2132083827;
  
  public static final int ZendeskSdkTheme_Light_Cell_Caption_Error = 2132083828;
  
  public static final int ZendeskSdkTheme_Light_Cell_Label_Supplemental = 2132083829;
  
  public static final int ZendeskSdkTheme_Light_Cell_Text_Query = 2132083830;
  
  public static final int ZendeskSdkTheme_Light_Cell_Text_Response = 2132083831;
  
  public static final int ZendeskSdkTheme_Light_DarkActionBar = 2132083832;
  
  public static final int ZendeskSdkTheme_Light_Dialog_Retry = 2132083833;
  
  public static final int ZendeskSdkTheme_Light_Dialog_Retry_Text = 2132083834;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter = 2132083835;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_Action = 2132083836;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_Article = 2132083837;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_Category = 2132083838;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_Category_Text = 2132083839;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_SearchResult = 2132083840;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_SearchResult_Subtitle = 2132083841;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_SearchResult_Subtitle_Text = 2132083842;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_SearchResult_Title = 2132083843;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_Section = 2132083844;
  
  public static final int ZendeskSdkTheme_Light_HelpCenter_Section_Text = 2132083845;
  
  public static final int ZendeskSdkTheme_Light_InputBox = 2132083846;
  
  public static final int ZendeskSdkTheme_Light_Request_Agent_Attachment_Bubble = 2132083847;
  
  public static final int ZendeskSdkTheme_Light_Request_Agent_Attachment_Holder = 2132083848;
  
  public static final int ZendeskSdkTheme_Light_Request_Agent_Message_Bubble = 2132083849;
  
  public static final int ZendeskSdkTheme_Light_Request_Attachment_Carousel_Item = 2132083850;
  
  public static final int ZendeskSdkTheme_Light_Request_Attachment_Subtitle = 2132083851;
  
  public static final int ZendeskSdkTheme_Light_Request_Attachment_Title = 2132083852;
  
  public static final int ZendeskSdkTheme_Light_Request_Date = 2132083853;
  
  public static final int ZendeskSdkTheme_Light_Request_Dialog_Retry = 2132083854;
  
  public static final int ZendeskSdkTheme_Light_Request_Dialog_Retry_Text = 2132083855;
  
  public static final int ZendeskSdkTheme_Light_Request_Message_Status = 2132083856;
  
  public static final int ZendeskSdkTheme_Light_Request_Message_Text = 2132083857;
  
  public static final int ZendeskSdkTheme_Light_Request_User_Attachment_Bubble = 2132083858;
  
  public static final int ZendeskSdkTheme_Light_Request_User_Attachment_Holder = 2132083859;
  
  public static final int ZendeskSdkTheme_Light_RequestList_AvatarText = 2132083860;
  
  public static final int ZendeskSdkTheme_Light_RequestList_Body = 2132083861;
  
  public static final int ZendeskSdkTheme_Light_RequestList_Subject = 2132083862;
  
  public static final int ZendeskSdkTheme_Light_RequestList_Time = 2132083863;
  
  public static final int ZendeskSdkTheme_Light_RequestList_Title = 2132083864;
  
  public static final int ZendeskSdkTheme_PopupMenu = 2132083865;
  
  /**
   * 2132083866 ends that run. The next field jumps to 2132083874, and no field in this class holds
   * any of 2132083867 to 2132083873.
   */
  public static final int ZendeskSupportActivityThemeDefaultIcon = 2132083866;
  
  /**
   * Resumes at 2132083874 after a seven-value gap; four consecutive values run to 2132083877, then
   * the numbering jumps again.
   */
  public static final int _BelvedereDialogListRow = 2132083874;
  
  public static final int _BelvedereDialogListView = 2132083875;
  
  public static final int _BelvedereListRowIcon = 2132083876;
  
  public static final int _BelvedereListRowText = 2132083877;
  
  /**
   * Jumps to 2132083884, skipping 2132083878 to 2132083883, and runs over six fields to
   * 2132083889.
   */
  public static final int _article_attachment_list = 2132083884;
  
  public static final int _article_attachment_row_container = 2132083885;
  
  public static final int _article_attachment_row_filename_text = 2132083886;
  
  public static final int _article_attachment_row_filesize_text = 2132083887;
  
  public static final int _article_voting_button_frame = 2132083888;
  
  public static final int _articles_list_fragment_empty_view = 2132083889;
  
  /**
   * Jumps 26 from 2132083889 to 2132083915, and three fields then run to 2132083917.
   */
  public static final int _view_article_container = 2132083915;
  
  public static final int _view_article_content_webview = 2132083916;
  
  public static final int _view_article_details_progress = 2132083917;
  
  /**
   * Holds 2132083921, after a three-value gap (2132083918 to 2132083920); the next field holds
   * 2132083922.
   */
  public static final int bt_no_activity_animation = 2132083921;
  
  public static final int bt_transparent_activity = 2132083922;
  
  /**
   * Jumps from 2132083922 to 2132083942, a gap of 19 values. This field and the next eleven then
   * rise by one each through 2132083953.
   */
  public static final int com_facebook_activity_theme = 2132083942;
  
  public static final int com_facebook_auth_dialog = 2132083943;
  
  public static final int com_facebook_auth_dialog_instructions_textview = 2132083944;
  
  public static final int com_facebook_button = 2132083945;
  
  public static final int com_facebook_button_like = 2132083946;
  
  public static final int com_facebook_button_send = 2132083947;
  
  public static final int com_facebook_button_share = 2132083948;
  
  public static final int com_facebook_loginview_default_style = 2132083949;
  
  public static final int counterOverride = 2132083950;
  
  public static final int counterText = 2132083951;
  
  public static final int informOfAccessNoticed = 2132083952;
  
  public static final int myDialog = 2132083953;
  
  /**
   * Holds 2132083958, five above the 2132083953 just before it; this field and the next two run to
   * 2132083960.
   */
  public static final int sign_in_with_apple_button_DialogTheme = 2132083958;
  
  public static final int slider_page_indicator_oval_red = 2132083959;
  
  public static final int tooltip_bubble_text = 2132083960;
  
  /**
   * Skips 2132083961 and starts the final run at 2132083962, rising by one per field to
   * 2132083971.
   */
  public static final int zs_article_attachment_list = 2132083962;
  
  public static final int zs_article_attachment_row_container = 2132083963;
  
  public static final int zs_article_attachment_row_filename_text = 2132083964;
  
  public static final int zs_article_attachment_row_filesize_text = 2132083965;
  
  public static final int zs_article_voting_button_frame = 2132083966;
  
  public static final int zs_articles_list_fragment_empty_view = 2132083967;
  
  public static final int zs_contact_us_fab = 2132083968;
  
  public static final int zs_view_article_container = 2132083969;
  
  public static final int zs_view_article_content_webview = 2132083970;
  
  /**
   * Highest value in the class, 2132083971, which is 1283 above the lowest, 2132082688. The 1284
   * numbers in that span hold 1182 fields with distinct values, so 102 numbers go unused here.
   * Every value is positive and sits 2147483647 − 2132083971 = 15399676 below Integer.MAX_VALUE,
   * so the difference between any two fields (at most 1283) fits in an int without overflow.
   */
  public static final int zs_view_article_details_progress = 2132083971;
  
  static {
    // Runs once when the class is initialized. The first read of either blank final from another
    // class triggers that initialization, so those reads see the assigned values, not the default
    // 0.
    ErrorText = 2132083237;
    // Independent of the assignment above; neither statement reads the other field, so their order
    // has no effect.
    InfoText = 2132083256;
  }
}
