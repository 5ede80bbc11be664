/*
 * Maps this module's twelve layouts to their ViewDataBinding classes for androidx data binding.
 * Two static tables, filled once when the class loads, drive every lookup. layoutIds turns a
 * layout resource id into a local case number from 1 to 12 for the switches in getDataBinder.
 * layoutIdsByTag turns a root view's tag back into the layout id for getLayoutId. Before building
 * a binding, getDataBinder checks that the view's tag matches the expected layout. Layout ids not
 * in the table return null, and collectDependencies supplies the base adapters mapper as the
 * single further mapper.
 */
package com.valnodor.digital.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ResourceIds2;

import app.views.binding.ForgotPasswordBindingImpl;
import app.views.binding.MembershipEmailBindingImpl;
import app.views.binding.EmailContinueBindingImpl;
import app.views.binding.SocialLoginBindingImpl;
import app.views.binding.SocialSignUpBinding;
import app.views.binding.SocialLoginBinding2;
import app.views.binding.SignInBinding;
import app.views.binding.SignUpBinding;
import app.views.binding.SignUpMobileBinding;
import app.views.binding.SignUpNameBinding;
import app.views.binding.RegistrationFormBindingImpl;
import app.views.binding.ToolbarLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Sized for the twelve entries added below. A key that is absent reads back as 0, which
   * getDataBinder treats as a layout this mapper does not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(12);

  /**
   * The same twelve layouts by the tag that the root view of each carries.
   */
  private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(12);

  static {
    // Local numbers start at 1 because 0 is SparseIntArray's default for a missing key and must
    // keep meaning "not found".
    layoutIds.put(ResourceIds2.activity_sign_in, 1);
    layoutIds.put(ResourceIds2.fragment_card_sign_up, 2);
    layoutIds.put(ResourceIds2.fragment_card_verify, 3);
    layoutIds.put(ResourceIds2.fragment_forgot_password, 4);
    layoutIds.put(ResourceIds2.fragment_guest_email, 5);
    layoutIds.put(ResourceIds2.fragment_identify_user_new, 6);
    layoutIds.put(ResourceIds2.fragment_pre_sign_up, 7);
    layoutIds.put(ResourceIds2.fragment_reset_password, 8);
    layoutIds.put(ResourceIds2.fragment_sign_in, 9);
    layoutIds.put(ResourceIds2.fragment_sign_up, 10);
    layoutIds.put(ResourceIds2.fragment_social_terms, 11);
    layoutIds.put(ResourceIds2.item_sign_up_name, 12);
    // Each tag is the layout name with the prefix "layout/" and the suffix "_0", the same form the
    // switch compares against the root view's tag.
    layoutIdsByTag.put("layout/activity_sign_in_0", ResourceIds2.activity_sign_in);
    layoutIdsByTag.put("layout/fragment_card_sign_up_0", ResourceIds2.fragment_card_sign_up);
    layoutIdsByTag.put("layout/fragment_card_verify_0", ResourceIds2.fragment_card_verify);
    layoutIdsByTag.put("layout/fragment_forgot_password_0", ResourceIds2.fragment_forgot_password);
    layoutIdsByTag.put("layout/fragment_guest_email_0", ResourceIds2.fragment_guest_email);
    layoutIdsByTag.put("layout/fragment_identify_user_new_0", ResourceIds2.fragment_identify_user_new);
    layoutIdsByTag.put("layout/fragment_pre_sign_up_0", ResourceIds2.fragment_pre_sign_up);
    layoutIdsByTag.put("layout/fragment_reset_password_0", ResourceIds2.fragment_reset_password);
    layoutIdsByTag.put("layout/fragment_sign_in_0", ResourceIds2.fragment_sign_in);
    layoutIdsByTag.put("layout/fragment_sign_up_0", ResourceIds2.fragment_sign_up);
    layoutIdsByTag.put("layout/fragment_social_terms_0", ResourceIds2.fragment_social_terms);
    layoutIdsByTag.put("layout/item_sign_up_name_0", ResourceIds2.item_sign_up_name);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a list holding exactly one mapper, so the list is created with capacity 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, ResourceIds2.fragment_sign_in yields 9 and reaches case 9, while an id not in
    // the table yields 0 and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is what confirms that the view was inflated from the expected layout, so an
      // untagged view throws rather than being bound to the wrong layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only its own tag string. Any other tag throws
          // IllegalArgumentException with the received tag in the message.
          if("layout/activity_sign_in_0".equals(tag)) {
            return new ToolbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_card_sign_up_0".equals(tag)) {
            return new RegistrationFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_sign_up is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_card_verify_0".equals(tag)) {
            return new MembershipEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_verify is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_forgot_password_0".equals(tag)) {
            return new ForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_guest_email_0".equals(tag)) {
            return new EmailContinueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guest_email is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_identify_user_new_0".equals(tag)) {
            return new SocialLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_identify_user_new is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_pre_sign_up_0".equals(tag)) {
            return new SocialSignUpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pre_sign_up is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_reset_password_0".equals(tag)) {
            return new SocialLoginBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_sign_in_0".equals(tag)) {
            return new SignInBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_sign_up_0".equals(tag)) {
            return new SignUpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_social_terms_0".equals(tag)) {
            return new SignUpMobileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_social_terms is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/item_sign_up_name_0".equals(tag)) {
            // This layout's binding takes an array of root views, so the single view is wrapped in
            // a one-element array.
            return new SignUpNameBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_sign_up_name is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0. For example, "layout/fragment_sign_up_0" gives
    // ResourceIds2.fragment_sign_up.
    Integer layoutId = tag == null ? null : layoutIdsByTag.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The variable names are looked up in the app module's mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that views[0] exists
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only item_sign_up_name is handled in the multi-view form. Every other layout id in the
      // table falls through to the final null, as do ids that are not in it.
      switch(localizedLayoutId) {
        case  12: {
          if("layout/item_sign_up_name_0".equals(tag)) {
            return new SignUpNameBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_sign_up_name is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
