/*
 * Builds forty-two composable wrappers and keeps them for reuse; each one delegates to a single
 * screen lambda held in a numbered ComposableSingletonsComposeNavGraphHolderAppKt holder object.
 * The 33 wrappers typed Function3<Bundle, Composer, Int, Unit> pass the Bundle they are invoked
 * with on to a screen that takes it. The 9 typed Function2<Composer, Int, Unit> call a screen that
 * takes nothing. Every property is set when the object is first touched, so reading any one field
 * builds all the wrappers and loads each holder they reference. Fields run in alphabetical order
 * of the screen they reach, but holder suffixes do not follow field numbers, so trace each field
 * through the holder it names.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ComposeNavGraphHolder_appKt` {
  /**
   * Hands the Bundle to CandyLogScreen; the integer and false fill the key and tracked parameters
   * that composableLambdaInstance takes.
   */
  internal val lambda_1: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-1596843326, false,
      ComposableSingletonsComposeNavGraphHolderAppKt1.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * This is the second field, yet it reaches ChatScreen through holder Kt12, not Kt2.
   */
  internal val lambda_2: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-466117959, false,
      ComposableSingletonsComposeNavGraphHolderAppKt12.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Function2 because Choose1Screen takes no Bundle; the holder member it reads is lambda2, not
   * lambda1.
   */
  internal val lambda_3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-967181416, false,
      ComposableSingletonsComposeNavGraphHolderAppKt23.lambda2) as Function2<Composer, Int, Unit>

  /**
   * Parameterless like lambda_3, and reaches Choose2Screen through Kt34.lambda2.
   */
  internal val lambda_4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-291488807, false,
      ComposableSingletonsComposeNavGraphHolderAppKt34.lambda2) as Function2<Composer, Int, Unit>

  /**
   * Kt38 names its member lambda5, so this reference must use that exact name.
   */
  internal val lambda_5: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1560959868, false,
      ComposableSingletonsComposeNavGraphHolderAppKt38.lambda5) as Function3<Bundle, Composer, Int, Unit>

  /**
   * DiamondVipScreen gets the Bundle through Kt39.lambda6.
   */
  internal val lambda_6: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-2058314819, false,
      ComposableSingletonsComposeNavGraphHolderAppKt39.lambda6) as Function3<Bundle, Composer, Int, Unit>

  /**
   * FeedBackScreen gets the Bundle through Kt40.lambda7.
   */
  internal val lambda_7: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-1382622210, false,
      ComposableSingletonsComposeNavGraphHolderAppKt40.lambda7) as Function3<Bundle, Composer, Int, Unit>

  /**
   * GenderChooseScreen gets the Bundle through Kt41.lambda8.
   */
  internal val lambda_8: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-706929601, false,
      ComposableSingletonsComposeNavGraphHolderAppKt41.lambda8) as Function3<Bundle, Composer, Int, Unit>

  /**
   * HelpScreen gets the Bundle through Kt42.lambda9; holder suffixes climb from 38 to 42 across
   * these five fields.
   */
  internal val lambda_9: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-31236992, false,
      ComposableSingletonsComposeNavGraphHolderAppKt42.lambda9) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Holder Kt2 serves the tenth field, which shows that suffixes do not track field numbers.
   */
  internal val lambda_10: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(644455617, false,
      ComposableSingletonsComposeNavGraphHolderAppKt2.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * LocationPickerScreen receives the Bundle via Kt3.
   */
  internal val lambda_11: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(617415987, false,
      ComposableSingletonsComposeNavGraphHolderAppKt3.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * LocationPreviewScreen receives the Bundle via Kt4.
   */
  internal val lambda_12: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1293108596, false,
      ComposableSingletonsComposeNavGraphHolderAppKt4.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * LoginFullScreen receives the Bundle via Kt5.
   */
  internal val lambda_13: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1968801205, false,
      ComposableSingletonsComposeNavGraphHolderAppKt5.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Function2, so LoginPhoneInputScreen is called with no Bundle.
   */
  internal val lambda_14: Function2<Composer, Int, Unit> =
      composableLambdaInstance(524794136, false,
      ComposableSingletonsComposeNavGraphHolderAppKt6.lambda1) as Function2<Composer, Int, Unit>

  /**
   * MyAlbumScreen receives the Bundle via Kt7.
   */
  internal val lambda_15: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-974780873, false,
      ComposableSingletonsComposeNavGraphHolderAppKt7.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Function2, so MyBeautyScreen is called with no Bundle.
   */
  internal val lambda_16: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1876179354, false,
      ComposableSingletonsComposeNavGraphHolderAppKt8.lambda1) as Function2<Composer, Int, Unit>

  /**
   * MyBlackScreen receives the Bundle via Kt9.
   */
  internal val lambda_17: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(376604345, false,
      ComposableSingletonsComposeNavGraphHolderAppKt9.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * MyCandyScreen receives the Bundle via Kt10.
   */
  internal val lambda_18: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1052296954, false,
      ComposableSingletonsComposeNavGraphHolderAppKt10.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * MyEditScreen receives the Bundle via Kt11.
   */
  internal val lambda_19: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1727989563, false,
      ComposableSingletonsComposeNavGraphHolderAppKt11.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Skips Kt12, which lambda_2 already uses; MyHeartScreen gets the Bundle via Kt13.
   */
  internal val lambda_20: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-1891285124, false,
      ComposableSingletonsComposeNavGraphHolderAppKt13.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * MyInviteScreen receives the Bundle via Kt14.
   */
  internal val lambda_21: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(89050386, false,
      ComposableSingletonsComposeNavGraphHolderAppKt14.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Function2, so MyNotificationScreen is called with no Bundle.
   */
  internal val lambda_22: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1354956683, false,
      ComposableSingletonsComposeNavGraphHolderAppKt15.lambda1) as Function2<Composer, Int, Unit>

  /**
   * MyRealAuthScreen receives the Bundle via Kt16.
   */
  internal val lambda_23: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1440435604, false,
      ComposableSingletonsComposeNavGraphHolderAppKt16.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * MySettingScreen receives the Bundle via Kt17.
   */
  internal val lambda_24: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(2116128213, false,
      ComposableSingletonsComposeNavGraphHolderAppKt17.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * MyTaskScreen receives the Bundle via Kt18.
   */
  internal val lambda_25: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-1503146474, false,
      ComposableSingletonsComposeNavGraphHolderAppKt18.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * MyTimelineScreen receives the Bundle via Kt19.
   */
  internal val lambda_26: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-827453865, false,
      ComposableSingletonsComposeNavGraphHolderAppKt19.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * PayFeeScreen receives the Bundle via Kt20.
   */
  internal val lambda_27: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-151761256, false,
      ComposableSingletonsComposeNavGraphHolderAppKt20.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Function2, so RegSetInfoScreen is called with no Bundle.
   */
  internal val lambda_28: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1595768325, false,
      ComposableSingletonsComposeNavGraphHolderAppKt21.lambda1) as Function2<Composer, Int, Unit>

  /**
   * ReportScreen receives the Bundle via Kt22.
   */
  internal val lambda_29: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1199623962, false,
      ComposableSingletonsComposeNavGraphHolderAppKt22.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Skips Kt23, which lambda_3 uses; ReportTypeScreen gets the Bundle via Kt24.
   */
  internal val lambda_30: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1875316571, false,
      ComposableSingletonsComposeNavGraphHolderAppKt24.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Function2 over Kt25.lambda2, so RootScreen is called with no Bundle.
   */
  internal val lambda_31: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1735952403, false,
      ComposableSingletonsComposeNavGraphHolderAppKt25.lambda2) as Function2<Composer, Int, Unit>

  /**
   * Function2 over Kt26.lambda2, so SendRedPacketScreen is called with no Bundle.
   */
  internal val lambda_32: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1883322284, false,
      ComposableSingletonsComposeNavGraphHolderAppKt26.lambda2) as Function2<Composer, Int, Unit>

  /**
   * ServiceScreen receives the Bundle via Kt27.
   */
  internal val lambda_33: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(912070003, false,
      ComposableSingletonsComposeNavGraphHolderAppKt27.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * TaskAddScreen receives the Bundle via Kt28.
   */
  internal val lambda_34: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1587762612, false,
      ComposableSingletonsComposeNavGraphHolderAppKt28.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * TaskCenterScreen receives the Bundle via Kt29.
   */
  internal val lambda_35: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-2031512075, false,
      ComposableSingletonsComposeNavGraphHolderAppKt29.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * TaskCustomScreen receives the Bundle via Kt30.
   */
  internal val lambda_36: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-1355819466, false,
      ComposableSingletonsComposeNavGraphHolderAppKt30.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * TaskDetailScreen receives the Bundle via Kt31.
   */
  internal val lambda_37: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-680126857, false,
      ComposableSingletonsComposeNavGraphHolderAppKt31.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * TimelineAddScreen receives the Bundle via Kt32.
   */
  internal val lambda_38: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-4434248, false,
      ComposableSingletonsComposeNavGraphHolderAppKt32.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * UserAlbumScreen receives the Bundle via Kt33.
   */
  internal val lambda_39: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(671258361, false,
      ComposableSingletonsComposeNavGraphHolderAppKt33.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Skips Kt34, which lambda_4 uses; UserInfoScreen gets the Bundle via Kt35.
   */
  internal val lambda_40: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(1346950970, false,
      ComposableSingletonsComposeNavGraphHolderAppKt35.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * UserTaskScreen receives the Bundle via Kt36.
   */
  internal val lambda_41: Function3<Bundle, Composer, Int, Unit> =
      composableLambdaInstance(-967680816, false,
      ComposableSingletonsComposeNavGraphHolderAppKt36.lambda1) as Function3<Bundle, Composer, Int, Unit>

  /**
   * Last field: a Function2 over Kt37 that calls VipScreen with no Bundle.
   */
  internal val lambda_42: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1883279411, false,
      ComposableSingletonsComposeNavGraphHolderAppKt37.lambda1) as Function2<Composer, Int, Unit>
}
