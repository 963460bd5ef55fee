/*
 * Bundles the click and long-click listeners, an optional menu helper and the checked and expanded
 * state that an implementer exposes for one item view.
 */
package app.net

import android.view.View
import com.umbrella.im.shangc.util.MenuHelper

interface ItemClickCallbacks {

         val avatarClickListener: View.OnClickListener
         val contentClickListener: View.OnClickListener
         val actionClickListener: View.OnClickListener
         val closeClickListener: View.OnClickListener

         val contentLongClickListener: View.OnLongClickListener

         /**
          * Nullable, unlike the listeners, so an implementer may leave it absent.
          */
         val menuHelper: MenuHelper?
         val moreClickListener: View.OnClickListener

         val itemLongClickListener: View.OnLongClickListener

         val isChecked: Boolean
         val isExpanded: Boolean
}
