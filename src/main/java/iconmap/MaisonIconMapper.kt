/*
 * Maps a numeric id to one of ten maison drawables through a fixed when table, falling back to
 * ic_placeholder for any unlisted id such as 0, a negative or anything above 62.
 */
package iconmap

import com.valnodor.digital.R

class MaisonIconMapper {
    companion object {
        fun getIconRes(id: Int):Int{
            // For example, 20 gives ic_maison_take_care_of_people, and 17 is the only id that
            // gives ic_maison_searching_for_adventure.
            return when (id) {
                1, 25, 29, 35, 38, 39, 49, 52, 56, 62 -> R.drawable.ic_maison_searching_for_success
                2, 7, 13, 18, 23, 28, 32, 36, 37, 44, 48, 53, 57, 61-> R.drawable.ic_maison_enjoy_surprises
                3 -> R.drawable.ic_maison_feeling_safe_and_secure
                4, 20 -> R.drawable.ic_maison_take_care_of_people
                5, 9, 14, 24, 27, 33, 40, 43, 46, 54 -> R.drawable.ic_maison_having_a_good_time
                6, 10, 12, 15, 16, 21, 22, 34, 47, 50, 51, 55, 58, 60 -> R.drawable.ic_maison_organize_the_future
                8, 19, 45, 59 -> R.drawable.ic_maison_inventing_new_ways
                11, 26, 31, 42 -> R.drawable.ic_maison_building_on_tradition
                17 -> R.drawable.ic_maison_searching_for_adventure
                30, 41 -> R.drawable.ic_maison_lead_and_be_in_charge
                else -> R.drawable.ic_placeholder
            }
        }
    }
}
