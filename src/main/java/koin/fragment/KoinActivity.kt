/*
 * Provides two fragment helpers. The first is a reified shortcut for FragmentTransaction.replace
 * by class. The second installs a Koin-backed FragmentFactory on an activity's fragment manager,
 * so the manager creates fragments through Koin.
 */
package koin.fragment

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentTransaction
import app.koin.android.getKoinScopeCompat
import org.koin.core.scope.Scope
import org.koin.androidx.fragment.android.KoinFragmentFactory

/**
 * 在指定容器中替换为 [F] 类型的 Fragment。
 *
 * @param containerViewId 要将Fragment放置到的容器（视图）ID
 * @see FragmentTransaction.replace
 */
inline fun <reified F : Fragment> FragmentTransaction.replaceFragment(
    @IdRes containerViewId: Int,
    args: Bundle? = null,
    tag: String? = null
): FragmentTransaction {
    // Passing the class rather than an instance lets the fragment manager create F through its
    // FragmentFactory.
    return replace(
        containerViewId,
        F::class.java,
        args,
        tag
    )
}

/**
 * 设置FragmentActivity的片段工厂，用于在fragmentManager中实例化Fragment。
 * 提供[Scope]时使用基于该范围的KoinFragmentFactory，
 * 否则从当前Activity的Koin范围中获取[FragmentFactory]。
 * @param scope FragmentFactory将响应的范围，可为空
 */
fun FragmentActivity.setKoinFragmentFactory(scope: Scope? = null) {
    // Call this before fragments are created or restored, typically before super.onCreate, so that
    // every instantiation goes through the chosen factory.
    if (scope == null) {
        supportFragmentManager.fragmentFactory = this.getKoinScopeCompat().get<FragmentFactory>()
    } else {
        supportFragmentManager.fragmentFactory = KoinFragmentFactory(scope)
    }
}
