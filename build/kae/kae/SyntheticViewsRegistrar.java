package kae;

import com.intellij.mock.MockProject;
import org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar;
import org.jetbrains.kotlin.android.synthetic.AndroidConfigurationKeys;
import org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar;
import org.jetbrains.kotlin.config.CompilerConfiguration;

/**
 * Since Kotlin 1.8.0 AndroidComponentRegistrar.registerProjectComponents first reports
 * "The Android extensions ('kotlin-android-extensions') compiler plugin is no longer supported"
 * as an ERROR. This registrar registers only the synthetic-view extensions (no Parcelize),
 * skipping that report; -P plugin:org.jetbrains.kotlin.android:experimental=true still turns on
 * LayoutContainer support. Compiled and packed into the plugin jar by the build (antrun).
 */
@SuppressWarnings("deprecation") // ComponentRegistrar is deprecated in 1.9 but is what -Xplugin loads
public class SyntheticViewsRegistrar implements ComponentRegistrar {
    @Override
    public void registerProjectComponents(MockProject project, CompilerConfiguration configuration) {
        boolean experimental = "true".equals(configuration.get(AndroidConfigurationKeys.INSTANCE.getEXPERIMENTAL()));
        AndroidComponentRegistrar.Companion.registerViewExtensions(configuration, experimental, project);
    }
}
