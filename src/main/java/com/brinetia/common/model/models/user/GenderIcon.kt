/*
 * Pairs each gender with the drawable and string resources the UI shows for it, plus a legacy
 * numeric id of 0, 1 or 2.
 */
package com.brinetia.common.model.models.user

import com.brinetia.hex.R

/**
 * Contains necessary info for displaying a gender in the UI.
 */
data class GenderIcon(
    @Deprecated("Legacy field. Use gender enums instead")
    val id: Int,
    val gender: Gender,
    val drawableId: Int,
    val stringId: Int
) {
    /**
     * Each accessor builds a new instance on every call, but as a data class two results still
     * compare equal by value, so male == male holds.
     */
    companion object {
        val male: GenderIcon
            get() = GenderIcon(
                id = 0,
                gender = Gender.MALE,
                drawableId = R.drawable.common_icon_male,
                stringId = R.string.common_gender_picker_male
            )
        val female: GenderIcon
            get() = GenderIcon(
                id = 1,
                gender = Gender.FEMALE,
                drawableId = R.drawable.common_icon_female,
                stringId = R.string.common_gender_picker_female
            )
        val other: GenderIcon
            get() = GenderIcon(
                id = 2,
                gender = Gender.OTHER,
                drawableId = R.drawable.common_icon_transgender,
                stringId = R.string.common_gender_picker_other
            )
    }
}
