/*
 * Static helpers that each take a CameraX ReadableConfig as their first argument and forward the
 * call to the Config from its getConfig(), returning that result unchanged. No lookup logic lives
 * here, and each helper calls getConfig() afresh.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

/**
 * Static forwarders from a {@link ReadableConfig} to its underlying {@link Config}.
 */
public final class ReadableConfigKt {


    @NonNull
    public static Config.OptionPriority getOptionPriority2(ReadableConfig $this$getOptionPriority2, Config.Option option) {
        return $this$getOptionPriority2.getConfig().getOptionPriority(option);
    }

    @NonNull
    public static Set getPriorities2(ReadableConfig $this$getPriorities2, Config.Option option) {
        return $this$getPriorities2.getConfig().getPriorities(option);
    }

    @Nullable
    public static Object retrieveOptionWithPriority2(ReadableConfig $this$retrieveOptionWithPriority2, Config.Option option, Config.OptionPriority valueOrDefault) {
        // The third argument, though named valueOrDefault, is an OptionPriority and is forwarded
        // as the priority to retrieve under, not as a fallback value.
        return $this$retrieveOptionWithPriority2.getConfig().retrieveOptionWithPriority(option, valueOrDefault);
    }


    @NonNull
    public static Set listOptions2(ReadableConfig $this$listOptions2) {
        return $this$listOptions2.getConfig().listOptions();
    }

    @Nullable
    public static Object retrieveOption2(ReadableConfig $this$retrieveOption2, Config.Option option) {
        return $this$retrieveOption2.getConfig().retrieveOption(option);
    }

    public static void findOptions2(ReadableConfig $this$findOptions2, String idString, Config.OptionMatcher matcher) {
        // findOptions returns nothing, so matches reach the caller only through the matcher's
        // callbacks.
        $this$findOptions2.getConfig().findOptions(idString, matcher);
    }
    @Nullable
    public static Object retrieveOptionOrDefault(ReadableConfig $this$retrieveOption2, Config.Option option, Object o) {
        // Uses the two-argument retrieveOption, whose second argument is returned when the option
        // is absent.
        return $this$retrieveOption2.getConfig().retrieveOption(option, o);
    }
    public static boolean containsOption2(ReadableConfig $this$removeOption2, Config.Option option) {
        // Only reads the config; containsOption changes nothing.
        return $this$removeOption2.getConfig().containsOption(option);
    }

}
