package robolectric

import android.app.ActivityThread
import android.app.Application
import android.app.Dialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import backend.BackendRule
import com.lornera.app.global.AppEventHandler
import cloud.sync.DirectoryApi
import cloud.sync.DocumentApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import org.robolectric.RuntimeEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.io.File
import java.lang.reflect.Modifier

/**
 * A phone starts each app in a new process; Robolectric makes a new ScannerApp for every test in one JVM, whose
 * singletons keep what the last test left. Before each test's app, what a new process would not hold is dropped:
 * the last app's open screens end (their coroutines and view models), the test gets a backend of its own
 * (BackendRule: no account or role outlives a test), MMKV holds no app until the next one initializes it, and the app's singletons lose the signed-in user, their settings
 * (the sync option), the function rules read into memory (the sync and the ad config refresh that a sign-in starts end first), the launch and visibility listeners, the open database and its outcome (once the last app's opening has ended), the sync and upload queues and the OSS credentials,
 * the recycle bin's services (bound to the last backend), the app-scoped view models, the page editor's model and temporary document, the dialog managers' dialogs and the last toast; so do EventBus (subscribers and
 * main-thread poster), utilcode (app and activity list: UtilcodeProvider hands it this test's app) and
 * FileProvider (folders). A singleton that no earlier test touched holds nothing and stays uninitialized.
 */
class NewProcessEachApp : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        endScreens()
        BackendRule.renew()
        used("com.lornera.app.cloud.task.SyncTaskManager") { it.getMethod("cancelAll").invoke(instance(it)); listOf("finishedTasks", "listeners").forEach { f -> (static(it, f) as MutableCollection<*>).clear() } }
        // the work a sign-in starts ends with its process: the app-wide sync (GlobalSyncViewModel, on IO) and the ad config refresh
        used("com.lornera.common.base.viewModel.AppScopeViewModelProvider") { (static(it, "viewModelStore") as ViewModelStore).let { store ->
            val syncs = store.keys().mapNotNull { k -> store[k]?.let { vm -> vm.javaClass.declaredFields.firstOrNull { f -> f.name == "syncJob" }?.apply { isAccessible = true }?.get(vm) as Job? } }
            store.clear()
            join(syncs)
        } }
        used("com.lornera.app.advertisement.supportconfig.AdConfigService") { join(listOfNotNull((static(it, "refreshJob") as Job?)?.apply { cancel() })) }
        // (after the work above has ended) until the next app initializes it, a thread of the last test that reads a store (a request's token or role) must
        // not fill the account caches from the last app's files
        used("com.tencent.mmkv.MMKV") { field(it, "appContext").set(null, null) }
        // a send of the last app whose success the main looper never ran would keep the next app's reports from going out
        used("com.lornera.app.global.EventReportAllUtils") { (static(it, "instance\$delegate") as Lazy<*>).takeIf { l -> l.isInitialized() }?.value?.let { r ->
            field(it, "isPosting").setBoolean(r, false); field(it, "enabled").setBoolean(r, true)
        } }
        // the process lifecycle's observer (AppLifeManager) keeps every app's launch and visibility listeners; the last app's
        // event handler stops (its update collectors end)
        used("com.lornera.common.app.AppLifeManagerKt") { kt -> (static(kt, "observerInstance\$delegate") as Lazy<*>).takeIf { it.isInitialized() }?.value?.let { o ->
            (field(o.javaClass, "launchListeners").get(o) as MutableList<*>).apply { filterIsInstance<AppEventHandler>().forEach { it.stop() } }.clear()
            (field(o.javaClass, "visibilityListeners").get(o) as MutableList<*>).clear()
            field(o.javaClass, "started").setBoolean(o, false)
        } }
        // a new process's lifecycle owner counts no started screen: the last app's (a test that ended in the foreground) would
        // keep this app's leaving from counting
        used("androidx.lifecycle.ProcessLifecycleOwner") { cls -> (static(cls, "newInstance") as LifecycleOwner).let { o ->
            listOf("startedCounter", "resumedCounter").forEach { f -> field(cls, f).setInt(o, 0) }
            listOf("pauseSent", "stopSent").forEach { f -> field(cls, f).setBoolean(o, true) }
            (o.lifecycle as LifecycleRegistry).takeIf { it.currentState.isAtLeast(Lifecycle.State.STARTED) }?.currentState = Lifecycle.State.CREATED
        } }
        used("com.lornera.app.cloud.factory.STSCredentialFactory") { (static(it, "credentialCache") as MutableMap<*, *>).clear() } // the sync's, for the last backend's object store
        used("com.lornera.app.api.extension.UpLoadToALiYun") { ((static(it, "mMap\$delegate") as Lazy<*>).value as MutableMap<*, *>).clear(); (static(it, "uploadQueue") as MutableCollection<*>).clear() }
        used("com.lornera.app.document.service.TemporarilyService") { field(it, "current").set(null, null) }
        used("com.lornera.app.views.edit.model.EditCardModel") { it.getMethod("abort").invoke(instance(it)) }
        // their services, made on first use, name the backend of the test that made them
        listOf("com.lornera.app.views.cloud.model.repository.RecycledItemRepo", "com.lornera.app.cloud.service.RecyclerService").forEach { name ->
            used(name) { repo -> mapOf("dirApi" to { DirectoryApi.createService() }, "docApi" to { DocumentApi.createService() }).forEach { (api, make) -> setStatic(field(repo, "$api\$delegate"), lazy(make)) } }
        }
        used("com.lornera.app.usercenter.repo.LoginRepo") { field(it, "cachedLoginResult").set(null, null) }
        used("com.lornera.app.usercenter.repo.UserRepo") { (static(it, "memoryCache") as MutableMap<*, *>).clear() }
        used("com.lornera.app.usercenter.repo.UserSettingRepo") { field(it, "localCache").set(null, null) }
        used("com.lornera.app.vip.VipManager") { (static(it, "functionInfos") as MutableMap<*, *>).clear() }
        // the last app's database opening ends first, as with its process: its outcome, set after this, would tell this app's waits
        // that a database is open while none is
        used("com.lornera.app.global.AppStatus") { @Suppress("UNCHECKED_CAST") (static(it, "mutableState") as MutableStateFlow<Boolean?>).let { s ->
            runBlocking { withTimeoutOrNull(10_000) { s.first { v -> v != null } } }
            s.value = null
        } }
        // not closed: a thread of the last test may still hold it, as a process that ends holds it
        used("com.lornera.lib_database.ScannerDatabaseHolder") { field(it, "database").set(null, null) }
        used("com.lornera.common.utils.ToastInstanceUtils") { listOf("mToast", "mTvToast", "oldMsg").forEach { f -> field(it, f).set(null, null) } }
        used("org.greenrobot.eventbus.EventBus") { field(it, "defaultInstance").set(null, null) }
        // the last app stays the old ActivityThread's: a thread of the last test that asks utilcode for the app from
        // now on must not find it there and keep it for this test
        RuntimeEnvironment.getActivityThread()?.let { field(it.javaClass, "mInitialApplication").set(it, null) }
        // utilcode reads the current ActivityThread from its static field first: only Robolectric's current one counts
        field(ActivityThread::class.java, "sCurrentActivityThread").set(null, null)
        used("com.blankj.utilcode.util.Utils") { utils ->
            (static(utils, "sApp") as Application?)?.let { app ->
                val lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl")
                lifecycle.getDeclaredMethod("unInit", Application::class.java).apply { isAccessible = true }.invoke(static(lifecycle, "INSTANCE"), app)
                field(utils, "sApp").set(null, null)
            }
        }
        dialogManagers.forEach { used(it, ::dropDialogs) }
        used("androidx.core.content.FileProvider") { (static(FileProvider::class.java, "sCache") as MutableMap<*, *>).clear() }
    }

    /** The last app's screens stay open in the JVM: their coroutines and view models end, as with their process. */
    private fun endScreens() {
        val monitor = runCatching { ActivityLifecycleMonitorRegistry.getInstance() }.getOrNull() ?: return
        Stage.values().filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }.filterIsInstance<FragmentActivity>().forEach {
            it.lifecycleScope.cancel()
            endFragments(it.supportFragmentManager)
            it.viewModelStore.clear()
        }
    }

    private fun endFragments(fragments: FragmentManager): Unit = fragments.fragments.forEach {
        it.lifecycleScope.cancel()
        runCatching { it.viewLifecycleOwner.lifecycleScope.cancel() }
        endFragments(it.childFragmentManager)
    }

    /** The app's dialog managers: each singleton keeps the dialog it last showed, a window of the app it was shown in. */
    private val dialogManagers by lazy {
        val pkg = "com/lornera/app/views/dialog/manager"
        javaClass.classLoader.getResources(pkg).toList().flatMap { File(it.toURI()).list().orEmpty().toList() }
            .filter { it.endsWith(".class") && '$' !in it }.map { pkg.replace('/', '.') + "." + it.removeSuffix(".class") }
    }

    private fun dropDialogs(cls: Class<*>) {
        val singletons = (listOf(cls) + cls.declaredClasses).flatMap { c -> c.declaredFields.filter { Modifier.isStatic(it.modifiers) } }
            .map { f -> f.isAccessible = true; f.get(null).let { v -> if (v is Lazy<*>) v.takeIf { it.isInitialized() }?.value else v } }
            .filter { cls.isInstance(it) }
        for (f in cls.declaredFields.filter { Dialog::class.java.isAssignableFrom(it.type) && !Modifier.isFinal(it.modifiers) }) {
            f.isAccessible = true
            if (Modifier.isStatic(f.modifiers)) f.set(null, null) else singletons.forEach { f.set(it, null) }
        }
    }

    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    /** Runs [reset] on the class of [name] if an earlier test in this class loader initialized it. */
    @Suppress("DEPRECATION")
    private fun used(name: String, reset: (Class<*>) -> Unit) {
        val cls = runCatching { Class.forName(name, false, javaClass.classLoader) }.getOrNull() ?: return
        if (!unsafe.shouldBeInitialized(cls)) reset(cls)
    }

    private fun join(jobs: List<Job>) = runBlocking { withTimeoutOrNull(10_000) { jobs.joinAll() } }

    private fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    @Suppress("DEPRECATION")
    private fun setStatic(f: java.lang.reflect.Field, value: Any) = unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value)

    private fun static(cls: Class<*>, name: String): Any? = field(cls, name).get(null)

    private fun instance(cls: Class<*>): Any = static(cls, "INSTANCE")!!
}
