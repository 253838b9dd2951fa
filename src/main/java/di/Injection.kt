package di

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/** The app's Koin container (started in the Application). */
object Injection {
    val koin: Koin
        get() = GlobalContext.get()
}
