/*
 * Declares this feature's string resources and registers them by name. Each one is a lazily
 * created StringResource with a single ResourceItem that has no qualifiers and points at a byte
 * range, given as offset and size, in the shared strings.commonMain.cvr file. Public properties on
 * Res.string return those instances. _collectCommonMainString0Resources puts them all into the
 * string map that the collectors file builds. A resource is created only when it is first read,
 * through either route.
 */
package elretra.feature.dorrenex.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This repeats the prefix that Res.kt also keeps as a private MD. Being private to each file, the
 * two do not clash, but both must name the same folder.
 */
private const val MD: String = "composeResources/elretra.feature.dorrenex.generated.resources/"

  /**
   * The id carries the "string:" prefix, while the key is the bare name. This item reads 66 bytes
   * starting at offset 10.
   */
  private val compose_views_drop_down_to_refresh by
        lazy { StringResource("string:compose_views_drop_down_to_refresh", "compose_views_drop_down_to_refresh", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 66))) }

  /**
   * The ranges run in order, each ending one byte before the next begins. For example, 10 + 66 =
   * 76 with this one at 77, and 77 + 53 = 130 with the next at 131.
   */
  private val compose_views_loading by
        lazy { StringResource("string:compose_views_loading", "compose_views_loading", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 77, 53))) }

  private val compose_views_no_more_data by
        lazy { StringResource("string:compose_views_no_more_data", "compose_views_no_more_data", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 131, 62))) }

  private val compose_views_refresh_complete by
        lazy { StringResource("string:compose_views_refresh_complete", "compose_views_refresh_complete", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 194, 54))) }

  private val compose_views_refreshing by
        lazy { StringResource("string:compose_views_refreshing", "compose_views_refreshing", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 249, 52))) }

  private val compose_views_release_refresh_now by
        lazy { StringResource("string:compose_views_release_refresh_now", "compose_views_release_refresh_now", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 302, 65))) }

  /**
   * At 431 bytes this is the largest range; 368 + 431 = 799, and the next starts at 800. Offsets
   * and sizes must match the file's layout, or a read returns other bytes.
   */
  private val fhad_revoke_agreement_1 by
        lazy { StringResource("string:fhad_revoke_agreement_1", "fhad_revoke_agreement_1", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 368, 431))) }

  private val fhad_revoke_agreement_2 by
        lazy { StringResource("string:fhad_revoke_agreement_2", "fhad_revoke_agreement_2", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 800, 239))) }

  /**
   * This is the last range and the furthest this file reads: 1040 + 67 ends at byte 1107.
   */
  private val fhad_revoke_agreement_title by
        lazy { StringResource("string:fhad_revoke_agreement_title", "fhad_revoke_agreement_title", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1040, 67))) }

/**
 * Each accessor returns the same lazily built instance on every read, so repeated reads are equal
 * by identity.
 */
public val Res.string.compose_views_drop_down_to_refresh: StringResource
    get() = elretra.feature.dorrenex.generated.resources.compose_views_drop_down_to_refresh

public val Res.string.compose_views_loading: StringResource
    get() = elretra.feature.dorrenex.generated.resources.compose_views_loading

public val Res.string.compose_views_no_more_data: StringResource
    get() = elretra.feature.dorrenex.generated.resources.compose_views_no_more_data

public val Res.string.compose_views_refresh_complete: StringResource
    get() = elretra.feature.dorrenex.generated.resources.compose_views_refresh_complete

public val Res.string.compose_views_refreshing: StringResource
    get() = elretra.feature.dorrenex.generated.resources.compose_views_refreshing

public val Res.string.compose_views_release_refresh_now: StringResource
    get() = elretra.feature.dorrenex.generated.resources.compose_views_release_refresh_now

public val Res.string.fhad_revoke_agreement_1: StringResource
    get() = elretra.feature.dorrenex.generated.resources.fhad_revoke_agreement_1

public val Res.string.fhad_revoke_agreement_2: StringResource
    get() = elretra.feature.dorrenex.generated.resources.fhad_revoke_agreement_2

public val Res.string.fhad_revoke_agreement_title: StringResource
    get() = elretra.feature.dorrenex.generated.resources.fhad_revoke_agreement_title

/**
 * Being internal with the InternalResourceApi opt-in marker limits callers to code in this module
 * that opts in. put overwrites on a duplicate key, but every key here is distinct.
 */
@InternalResourceApi
internal  fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Reading each Res.string property here triggers its lazy initializer, so one call creates all
  // nine resources.
  map.put("compose_views_drop_down_to_refresh", Res.string.compose_views_drop_down_to_refresh)
  map.put("compose_views_loading", Res.string.compose_views_loading)
  map.put("compose_views_no_more_data", Res.string.compose_views_no_more_data)
  map.put("compose_views_refresh_complete", Res.string.compose_views_refresh_complete)
  map.put("compose_views_refreshing", Res.string.compose_views_refreshing)
  map.put("compose_views_release_refresh_now", Res.string.compose_views_release_refresh_now)
  map.put("fhad_revoke_agreement_1", Res.string.fhad_revoke_agreement_1)
  map.put("fhad_revoke_agreement_2", Res.string.fhad_revoke_agreement_2)
  map.put("fhad_revoke_agreement_title", Res.string.fhad_revoke_agreement_title)
}
