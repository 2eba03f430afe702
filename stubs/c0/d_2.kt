// Stand-in: Compose's PagerState under the code's short name; j() is the current page.
package c0

import androidx.compose.foundation.pager.PagerState

abstract class d_2(currentPage: Int, currentPageOffsetFraction: Float) : PagerState(currentPage, currentPageOffsetFraction) {
    fun j(): Int = currentPage
}
