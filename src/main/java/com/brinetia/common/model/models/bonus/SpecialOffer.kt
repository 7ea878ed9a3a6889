/*
 * A contract for offers that expose their time data. By default an offer belongs in the list only
 * while that data reports itself valid. The constants name the offer types.
 */
package com.brinetia.common.model.models.bonus

interface SpecialOffer {

    fun getSpecialOfferData(): SpecialOfferData

    fun shouldBeInList() : Boolean {
        return this.getSpecialOfferData().isValid()
    }

    companion object {

        const val UNPAID_BOOST_TYPE = "unpaidBoost"
        const val PAID_BOOST_TYPE = "paidBoost"
        const val REFERRAL_BOOST_TYPE = "referralBoost"
        const val SCHEDULED_REFERRAL_BOOST_TYPE = "scheduledReferralBoost"
    }
}
