/*
 * Wraps two generated Compose string resources in getters, so each read goes to the generated
 * Res.string entry and no value is stored here.
 */
package com.dorrenex.chat.res

import elretra.feature.dorrenex.generated.resources.Res
import elretra.feature.dorrenex.generated.resources.fhad_revoke_agreement_1
import elretra.feature.dorrenex.generated.resources.fhad_revoke_agreement_title
import org.jetbrains.compose.resources.StringResource

object CRString {
    val fhad_revoke_agreement_title: StringResource
        get() = Res.string.fhad_revoke_agreement_title

    val fhad_revoke_agreement_1: StringResource
        get() = Res.string.fhad_revoke_agreement_1
}
