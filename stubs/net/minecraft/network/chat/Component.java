// Stand-in for the game's chat text: a translation key shown in the English text of the loaded lang files.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Component {

    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    /** The key's text, or the key itself where no lang file has it. */
    public String getString() {
        return LANGUAGE.getOrDefault(key, key);
    }

    /** Reads every assets/namespace/lang/en_us.json on the class path. */
    public static void loadLanguage(String namespace) throws IOException {
        String path = "assets/" + namespace + "/lang/en_us.json";
        for (URL url : Collections.list(Component.class.getClassLoader().getResources(path))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                LANGUAGE.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
    }
}
