/*
 * Holds a flat table of named int constants, one per message key, that other code reads directly
 * as static fields; nothing here runs or keeps state. Every field is static final and set from an
 * int literal, so each is a compile-time constant that the compiler copies into any class using
 * it. A changed value therefore reaches a caller only when that caller is recompiled as well. The
 * declaration order does not follow the numeric order of the values.
 */
package com.google.b.a.a;

/**
 * Declared final so no subclass can add or shadow entries. With no instance members, callers never
 * need an instance.
 */
public final class g {
  /**
   * These four run from 2131099717 to 2131099720 without a gap, higher than the abc_ block
   * declared below them.
   */
  public static final int gamehelper_app_misconfigured = 2131099717;
  public static final int gamehelper_license_failed = 2131099718;
  public static final int gamehelper_sign_in_failed = 2131099719;
  public static final int gamehelper_unknown_error = 2131099720;

  /**
   * Thirteen consecutive values from 2131099648 to 2131099660, the lowest in the class.
   */
  public static final int abc_action_bar_home_description = 2131099648;
  public static final int abc_action_bar_up_description = 2131099649;
  public static final int abc_action_menu_overflow_description = 2131099650;
  public static final int abc_action_mode_done = 2131099651;
  public static final int abc_activity_chooser_view_see_all = 2131099652;
  public static final int abc_activitychooserview_choose_application = 2131099653;
  public static final int abc_searchview_description_clear = 2131099654;
  public static final int abc_searchview_description_query = 2131099655;
  public static final int abc_searchview_description_search = 2131099656;
  public static final int abc_searchview_description_submit = 2131099657;
  public static final int abc_searchview_description_voice = 2131099658;
  public static final int abc_shareactionprovider_share_with = 2131099659;
  public static final int abc_shareactionprovider_share_with_application = 2131099660;

  /**
   * These three take 2131099707 to 2131099709, which is above the common_ block that follows them
   * in the source.
   */
  public static final int app_misconfigured = 2131099707;
  public static final int auth_google_play_services_client_facebook_display_name = 2131099708;
  public static final int auth_google_play_services_client_google_display_name = 2131099709;

  /**
   * Thirty-two entries running without a gap from 2131099661 to 2131099692, starting one past the
   * last abc_ value at 2131099660.
   */
  public static final int common_android_wear_notification_needs_update_text = 2131099661;
  public static final int common_android_wear_update_text = 2131099662;
  public static final int common_android_wear_update_title = 2131099663;
  public static final int common_google_play_services_api_unavailable_text = 2131099664;
  public static final int common_google_play_services_enable_button = 2131099665;
  public static final int common_google_play_services_enable_text = 2131099666;
  public static final int common_google_play_services_enable_title = 2131099667;
  public static final int common_google_play_services_error_notification_requested_by_msg = 2131099668;
  public static final int common_google_play_services_install_button = 2131099669;
  public static final int common_google_play_services_install_text_phone = 2131099670;
  public static final int common_google_play_services_install_text_tablet = 2131099671;
  public static final int common_google_play_services_install_title = 2131099672;
  public static final int common_google_play_services_invalid_account_text = 2131099673;
  public static final int common_google_play_services_invalid_account_title = 2131099674;
  public static final int common_google_play_services_needs_enabling_title = 2131099675;
  public static final int common_google_play_services_network_error_text = 2131099676;
  public static final int common_google_play_services_network_error_title = 2131099677;
  public static final int common_google_play_services_notification_needs_update_title = 2131099678;
  public static final int common_google_play_services_notification_ticker = 2131099679;
  public static final int common_google_play_services_sign_in_failed_text = 2131099680;
  public static final int common_google_play_services_sign_in_failed_title = 2131099681;
  public static final int common_google_play_services_unknown_issue = 2131099682;
  public static final int common_google_play_services_unsupported_text = 2131099683;
  public static final int common_google_play_services_unsupported_title = 2131099684;
  public static final int common_google_play_services_update_button = 2131099685;
  public static final int common_google_play_services_update_text = 2131099686;
  public static final int common_google_play_services_update_title = 2131099687;
  public static final int common_google_play_services_updating_text = 2131099688;
  public static final int common_google_play_services_updating_title = 2131099689;
  public static final int common_open_on_phone = 2131099690;
  public static final int common_signin_button_text = 2131099691;
  public static final int common_signin_button_text_long = 2131099692;
  /**
   * These three are spread apart at 2131099722, 2131099731 and 2131099735. No two fields in the
   * class share a value, so an int taken from here maps back to exactly one name.
   */
  public static final int license_failed = 2131099722;
  public static final int sign_in_failed = 2131099731;
  public static final int unknown_error = 2131099735;
}
