/*
 * Declares the Dagger graph: AppComponent lists each activity, fragment and sheet that receives
 * injected fields, and AppModule builds what they receive from the BaseApp it holds. Singleton
 * providers run at most once per component, so every injected screen shares one preferences
 * instance, one billing repository and one ViewModel factory with its single pair of repositories.
 * The package manager provider is unscoped and runs on each request.
 */
package di

import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.dialog.SelectReceiverSheet
import app.dialog.SortSheet
import app.repository.ApkDirectoryRepository
import app.repository.ExtractorRepository
import app.repository.PlayBillingRepository
import com.dalmerix.apkextractor.v2.BaseApp
import com.dalmerix.apkextractor.v2.activity.BluetoothActivity
import com.dalmerix.apkextractor.v2.activity.MainActivity
import com.dalmerix.apkextractor.v2.fragment.AboutUsFragment
import com.dalmerix.apkextractor.v2.fragment.ApkDirectoryFragment
import com.dalmerix.apkextractor.v2.fragment.DashBoardFragment
import com.dalmerix.apkextractor.v2.fragment.NearByInfoFragment
import com.dalmerix.apkextractor.v2.fragment.PermissionFragment
import com.dalmerix.apkextractor.v2.fragment.PremiumFragment
import com.dalmerix.apkextractor.v2.fragment.ReceiveApkFragment
import com.dalmerix.apkextractor.v2.fragment.SendApkFragment
import com.dalmerix.apkextractor.v2.fragment.SettingsFragment
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * Each class that gets field injection needs its own overload here: Dagger picks it by the exact
 * parameter type, so a subclass passed as its supertype gets only the supertype's fields.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(activity: MainActivity)
    fun inject(activity: BluetoothActivity)
    fun inject(fragment: DashBoardFragment)
    fun inject(fragment: PermissionFragment)
    fun inject(fragment: ApkDirectoryFragment)
    fun inject(fragment: SettingsFragment)
    fun inject(fragment: AboutUsFragment)
    fun inject(fragment: PremiumFragment)
    fun inject(fragment: NearByInfoFragment)
    fun inject(fragment: SendApkFragment)
    fun inject(fragment: ReceiveApkFragment)
    fun inject(sheet: SortSheet)
    fun inject(sheet: SelectReceiverSheet)
}

/** Provides are called on first injection, after the Application has its context. */
@Module
class AppModule(private val app: BaseApp) {
    @Provides
    @Singleton
    fun providePreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)

    @Provides
    fun providePackageManager(): PackageManager = app.packageManager

    @Provides
    @Singleton
    fun provideBillingRepository(): PlayBillingRepository = PlayBillingRepository(app).apply { startConnection() }

    @Provides
    @Singleton
    fun provideViewModelFactory(prefs: SharedPreferences, packageManager: PackageManager): ViewModelProvider.Factory =
        ViewModelFactory(
            Dispatchers.Main,
            ExtractorRepository(app, prefs, packageManager),
            ApkDirectoryRepository(app, prefs)
        )
}
