/*
 * Shows one list screen on a shared layout, picked by the kind extra that the companion's intent
 * writes. onCreate finds the title and list views and runs one branch. Each branch sets the title
 * and an adapter, then fills it from fixed rows, the user cache, a server answer observed through
 * a view model, the phone's contacts or a fragment that replaces the list. The branches that use
 * view models start observing before they ask for a load, so the answer always reaches the
 * observer.
 */
package com.umbrella.im.shangc.screens

import android.Manifest
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.AccountSafeAdapter
import app.net.AccountSafeAdapter2
import app.net.AdapterListUpdateCallback
import app.net.AnimatorProvider
import app.net.ConsultFragment
import app.net.ConsultFragment2
import app.net.GroupInfoViewModel
import app.net.GroupMemberAdapter
import app.net.InfoItem
import app.net.PayTypeAdapter
import app.net.PhoneContactAdapter
import app.net.SearchFriendAdapter
import app.net.SearchUserViewModel
import app.net.SlideInAnimator
import app.net.SlideUpAnimator
import app.net.WalletViewModel
import com.chad.library.adapter.base.animation.BaseAnimation
import com.dratania.yougou.im.R
import com.umbrella.im.db.DBClient
import com.umbrella.im.db.table.GroupMemberOut
import com.umbrella.im.shangc.bean.SearchUserBean
import com.umbrella.im.shangc.friend.PhoneContact
import com.umbrella.im.shangc.set.InfoType
import com.umbrella.im.xxcore.bean.NewPayTypeBean
import com.umbrella.im.xxcore.util.UserCache

/**
 * One list of the messaging screens, chosen by [EXTRA_KIND]: account and security, settings,
 * payment method picker, phone contacts, user search, group members, consult.
 */
class PiecesActivity : FragmentActivity() {

    /**
     * Both are set in onCreate before any branch runs; every branch writes to them.
     */
    private lateinit var title: TextView
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_list)
        title = findViewById(R.id.list_title)
        list = findViewById(R.id.list_recycler)
        // Linear by default; the members branch swaps in a grid.
        list.layoutManager = LinearLayoutManager(this)
        // A missing or unknown kind matches no branch and leaves the empty list under the layout's
        // own title.
        when (intent.getStringExtra(EXTRA_KIND)) {
            KIND_ACCOUNT -> account()
            KIND_SETTINGS -> settings()
            KIND_PAY_TYPE -> payTypes()
            KIND_CONTACTS -> contacts()
            // Search and members take their argument from EXTRA_ARG; a missing one becomes an
            // empty string.
            KIND_SEARCH -> search(intent.getStringExtra(EXTRA_ARG) ?: "")
            KIND_MEMBERS -> members(intent.getStringExtra(EXTRA_ARG) ?: "")
            KIND_CONSULT -> consult(ConsultFragment.newInstance())
            KIND_CONSULT2 -> consult(ConsultFragment2.newInstance())
        }
    }

    /** Account and security: phone, login password, WeChat binding, cancelling the account. */
    private fun account() {
        title.text = "账号与安全"
        // All rows are built once from the cached user; the password value depends on
        // isSetLoginPwd being exactly 1, and the WeChat value on wxOpenId being null or empty.
        val user = UserCache.getInstance().getUser()
        val adapter = AccountSafeAdapter()
        list.adapter = adapter
        adapter.setList(
            listOf(
                InfoItem("手机号", user.phoneNo ?: "", InfoType.PHONE),
                InfoItem("登录密码", if (user.isSetLoginPwd == 1) "修改" else "设置", InfoType.LOGIN_PASSWORD, isNext = true),
                InfoItem("微信", if (user.wxOpenId.isNullOrEmpty()) "绑定" else "已绑定", InfoType.WECHAT, isMargin = true, isNext = true),
                InfoItem("注销账号", "", InfoType.CANCEL_ACCOUNT, isNext = true)
            )
        )
    }

    /** Settings rows with their icons. */
    private fun settings() {
        title.text = "设置"
        val adapter = AccountSafeAdapter2()
        list.adapter = adapter
        adapter.setList(
            listOf(
                InfoItem("账号与安全", "", InfoType.PHONE, isNext = true, iconResId = R.drawable.acc_bg2),
                InfoItem("实名认证", "", InfoType.REAL_NAME, isMargin = true, isNext = true, iconResId = R.drawable.head_defaul),
                InfoItem("支付密码", "", InfoType.PAY_PASSWORD, isNext = true)
            )
        )
    }

    /** The user's wallets (from the server) as payment methods; a tap picks one. */
    private fun payTypes() {
        title.text = "选择支付方式"
        // The note view under the list shows the current choice; only this branch makes it
        // visible.
        val selected = findViewById<TextView>(R.id.list_note)
        selected.visibility = View.VISIBLE
        val adapter = PayTypeAdapter()
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position].status == 0) return@setOnItemClickListener
            // Keeps exactly one row selected: the tapped row gets 1 and every other row 0;
            // notifyDataSetChanged then redraws them all.
            adapter.data.forEachIndexed { i, item -> item.isSelected = if (i == position) 1 else 0 }
            adapter.notifyDataSetChanged()
            // getSelectedItem can give null, which leaves the label with an empty name.
            selected.text = "已选: " + (adapter.getSelectedItem()?.itemName ?: "")
        }
        val vm = ViewModelProvider(this).get(WalletViewModel::class.java)
        vm.attach(this, this)
        // Each answer replaces all rows. The first wallet is preselected and all are usable; e.g.
        // [A, B] gives A selected 1 and B selected 0. A null list gives no rows.
        vm.wallets.observe(this) { wallets ->
            adapter.setList(wallets.orEmpty().mapIndexed { i, w ->
                NewPayTypeBean(w.walletName, "", if (i == 0) 1 else 0, 1)
            })
            // Refreshed here too, because setList replaces the previous choice.
            selected.text = "已选: " + (adapter.getSelectedItem()?.itemName ?: "")
        }
        vm.loadWallets()
    }

    /** The phone's address book, once the user has allowed it to be read. */
    private fun contacts() {
        title.text = "手机联系人"
        val adapter = PhoneContactAdapter()
        list.adapter = adapter
        // Without the permission, the request is made and the list stays empty;
        // onRequestPermissionsResult calls contacts() again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CONTACTS)
            return
        }
        val found = ArrayList<PhoneContact>()
        // The Phone table has one row per number, so a contact with two numbers gives two entries.
        // A null cursor leaves the list empty, and use closes the cursor.
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
            ), null, null, null
        )?.use { c ->
            while (c.moveToNext()) {
                // The indexes follow the projection order: name, number, photo. A contact without
                // a photo gets a null Uri.
                found.add(PhoneContact(c.getString(0), c.getString(1), c.getString(2)?.let { Uri.parse(it) }))
            }
        }
        adapter.setList(found)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull covers an empty result when the request is cancelled; a denial leaves the
        // list empty and asks nothing again.
        if (requestCode == REQUEST_CONTACTS && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            contacts()
        }
    }

    /** Users found by phone number on the server; each answer is diffed into the list. */
    private fun search(phone: String) {
        title.text = "搜索: $phone"
        val adapter = SearchFriendAdapter()
        adapter.adapterAnimation = animation(SlideInAnimator())
        list.adapter = adapter
        val vm = ViewModelProvider(this).get(SearchUserViewModel::class.java)
        vm.attach(this, this)
        vm.searchResults.observe(this) { found ->
            val old = ArrayList(adapter.data)
            val now = found.orEmpty()
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = now.size
                // Rows are matched by userId and counted as unchanged when the beans are equal, so
                // the adapter gets moves and single changes instead of a full reload.
                override fun areItemsTheSame(o: Int, n: Int) = old[o].userId == now[n].userId
                override fun areContentsTheSame(o: Int, n: Int) = old[o] == now[n]
            })
            // The adapter's data must already hold the new list before the updates are dispatched,
            // or the positions it is given would point at old rows.
            adapter.data.clear()
            adapter.data.addAll(now)
            diff.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }
        // Search starts after the observer is attached.
        vm.searchUser(phone)
    }

    /** A group's members (from the database, refreshed from the server) with the add and remove tiles after them. */
    private fun members(groupId: String) {
        title.text = "群成员"
        // Five cells per row.
        list.layoutManager = GridLayoutManager(this, 5)
        val adapter = GroupMemberAdapter()
        adapter.adapterAnimation = animation(SlideUpAnimator())
        list.adapter = adapter
        // Reads the first MEMBER_PAGE members (offset 0) from the database and appends the add and
        // remove tiles; e.g. 3 members give 5 cells, and 60 stored give 50 members plus 2 tiles.
        val show = {
            val members = ArrayList<GroupMemberOut>(
                DBClient.instance.database().groupMemberDao().getMembersPage(groupId, 0, MEMBER_PAGE)
            )
            members.add(GroupMemberOut().apply { l_id = TILE_ADD })
            members.add(GroupMemberOut().apply { l_id = TILE_REMOVE })
            adapter.setList(members)
        }
        // Shows the stored members at once, before any server answer.
        show()
        val vm = ViewModelProvider(this).get(GroupInfoViewModel::class.java)
        vm.attach(this, this)
        // Each time the view model reports the members stored, the list is read again from the
        // database rather than from the answer.
        vm.membersStored.observe(this) { show() }
        vm.loadMembers(groupId)
    }

    private fun consult(fragment: androidx.fragment.app.Fragment) {
        title.text = "咨询"
        list.visibility = View.GONE
        findViewById<View>(R.id.list_fragment).visibility = View.VISIBLE
        // The list is hidden and the fragment container shown; commitNow adds the fragment before
        // onCreate returns.
        supportFragmentManager.beginTransaction().replace(R.id.list_fragment, fragment).commitNow()
    }

    /**
     * Wraps an AnimatorProvider as the adapter's BaseAnimation so that each row's view gets the
     * provider's animators.
     */
    private fun animation(provider: AnimatorProvider) = object : BaseAnimation {
        override fun animators(view: View): Array<Animator> = provider.createAnimators(view)
    }

    companion object {
        const val EXTRA_KIND = "kind"
        const val EXTRA_ARG = "arg"
        const val KIND_ACCOUNT = "account"
        const val KIND_SETTINGS = "settings"
        const val KIND_PAY_TYPE = "payType"
        const val KIND_CONTACTS = "contacts"
        const val KIND_SEARCH = "search"
        const val KIND_MEMBERS = "members"
        const val KIND_CONSULT = "consult"
        const val KIND_CONSULT2 = "consult2"
        /**
         * Page size for the member grid, not counting the two tiles.
         */
        const val MEMBER_PAGE = 50
        /**
         * Matched in onRequestPermissionsResult to tell the contacts request apart.
         */
        const val REQUEST_CONTACTS = 1
        /**
         * l_id values of the two tiles appended after the members.
         */
        const val TILE_ADD = -2L
        const val TILE_REMOVE = -3L

        @JvmStatic
        @JvmOverloads
        fun intent(context: Context, kind: String, arg: String? = null): Intent =
            Intent(context, PiecesActivity::class.java).putExtra(EXTRA_KIND, kind).putExtra(EXTRA_ARG, arg)
    }
}
