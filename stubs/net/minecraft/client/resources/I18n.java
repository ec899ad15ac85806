// Stand-in for Minecraft 1.15's I18n: keys from each assets/*/lang/en_us.json in the classpath's
// folders, with the arguments formatted in; an unknown key gives the key.
package net.minecraft.client.resources;

import com.google.gson.Gson;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class I18n {
    private static final Map<String, String> LANG = new HashMap<>();

    static {
        try {
            // Only en_us is loaded, whereas the real I18n follows the selected language.
            for (URL url : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
                try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Paths.get(url.toURI()))) {
                    for (Path namespace : namespaces) {
                        Path lang = namespace.resolve("lang/en_us.json");
                        if (Files.exists(lang)) {
                            String json = new String(Files.readAllBytes(lang), StandardCharsets.UTF_8);
                            LANG.putAll(new Gson().<Map<String, String>>fromJson(json, Map.class));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read the lang files", e);
        }
    }

    public static String func_135052_a(String key, Object... args) {
        String pattern = LANG.get(key);
        // A bad pattern throws here; the real I18n returns a format-error text instead.
        return pattern == null ? key : String.format(pattern, args);
    }
}
