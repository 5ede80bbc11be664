package androidx.databinding;

/**
 * The root mapper, which DataBindingUtil loads by this name. It joins the app module's mapper and
 * the myaccount feature's mapper (which brings in the checkout and login mappers as its
 * dependencies). Both are named by package, so that each is loaded the first time a layout is
 * looked up.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.valnodor.digital");
    addMapper("com.valnodor.digital.myaccount");
  }
}
