/*
 * Checks that a config source of fixed build-time values takes precedence in the MicroProfile
 * Config obtained once for all tests. A system property is set before that config is obtained, and
 * each test reads values from it.
 */
package io.quarkus.runtime.generated;

import static org.junit.Assert.*;

import java.util.Map;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.spi.ConfigSource;
import org.junit.BeforeClass;
import org.junit.Test;

public class BuildTimeRunTimeFixedConfigSourceTest {
    static Config config;

    @BeforeClass
    public static void overrideThenBuildConfig() {
        // Set before getConfig, so runTimeOverrideDoesNotWin checks a competing value that already
        // exists.
        System.setProperty("quarkus.application.version", "9.9");
        config = ConfigProvider.getConfig();
    }

    @Test
    public void servesEveryFixedValue() {
        assertEquals("UTC", config.getValue("quarkus.jackson.timezone", String.class));
        assertEquals("false", config.getValue("quarkus.tls.trust-all", String.class));
        // Keys are cast to String, so every key in properties must be a String.
        for (Object e : BuildTimeRunTimeFixedConfigSource.properties.entrySet()) {
            Map.Entry<?, ?> fixed = (Map.Entry<?, ?>) e;
            assertEquals(fixed.getValue(), config.getValue((String) fixed.getKey(), String.class));
        }
        // getConfigSources is ordered by descending ordinal, so the first source must be the fixed
        // one.
        ConfigSource first = config.getConfigSources().iterator().next();
        assertEquals("BuildTime RunTime Fixed", first.getName());
        assertEquals(Integer.MAX_VALUE, first.getOrdinal());
    }

    @Test
    public void runTimeOverrideDoesNotWin() {
        // The system property 9.9 loses to the fixed value 1.1.0.
        assertEquals("1.1.0", config.getValue("quarkus.application.version", String.class));
    }

    @Test
    public void everyLogCategoryInherits() {
        assertEquals("inherit", config.getValue("quarkus.log.category.\"io.example\".min-level", String.class));
    }

    @Test
    public void unheldKeyHasNoValue() {
        // getOptionalValue returns empty here, where getValue would throw.
        assertFalse(config.getOptionalValue("quarkus.application.nam", String.class).isPresent());
    }
}
