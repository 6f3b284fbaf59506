/*
 * Extracts named values from text by running each registered NamedRegex over it and converting
 * each captured value with the converter bound to that capture name. Searches run in the order
 * they were added, and one converter applies to every search that yields its name. Results go into
 * one insertion-ordered map, so a later search's value for a name replaces an earlier one while
 * the key keeps its first position.
 */
package lu.solronix.util.extraction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lu.solronix.util.common.NamedRegex;
import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;
import lu.solronix.util.conversion.ConverterNameRegistry;
import lu.solronix.util.conversion.ConverterTypeRegistry;
import lu.solronix.util.log.LoggingHelper;

import org.apache.log4j.Logger;

/**
 * {@code ExtrTool = Extraction Tool}
 */
public class ExtrTool {

    private static final Logger LOGGER = LoggingHelper.getBdlLogger(ExtrTool.class);

    private List<NamedRegex> searchList = new ArrayList<NamedRegex>();
    /**
     * Keyed by capture name, not by type; names with no converter pass through as raw strings.
     */
    private ConverterNameRegistry converterRegistry = new ConverterNameRegistry();
    /**
     * switch which determines if the code shall continue or not on conversion problems
     */
    private boolean failProof = false;

    public void setFailProof(boolean failProof) {
        this.failProof = failProof;
    }

    public void addSearch(String namedRegex) {
        searchList.add(new NamedRegex(namedRegex));
    }

    public void addSearch(NamedRegex namedRegex) {
        searchList.add(namedRegex);
    }

    public void setConverter(String name, Converter converter) {
        converterRegistry.put(name, converter);
    }

    /**
     * Configures a converter taken from {@link ConverterTypeRegistry#DEFAULT_REGISTRY}
     * @param name converter's name
     * @param type target type of converter
     */
    @SuppressWarnings({"rawtypes"})
    public void setConverter(String name, Class type) {
        // Lookup is by target class with no fallback, so an unsupported type is reported here
        // rather than during process.
        Converter converter = ConverterTypeRegistry.DEFAULT_REGISTRY.getConverter(type);
        if (converter == null)
            throw new IllegalArgumentException("no converter in DEFAULT_REGISTRY for: " + type.getName());
        converterRegistry.put(name, converter);
    }

    public Map<String, Object> process(final String text) throws ConverterException {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (NamedRegex regex : searchList) {
            final Map<String, String> matched = regex.parse(text);
            final Set<Map.Entry<String, String>> entrySet = matched.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                final String key = entry.getKey();
                Object value = null;
                Converter converter = converterRegistry.getConverter(key);
                if (converter != null) {
                    try {
                        value = converter.fromString(entry.getValue());
                    } catch (ConverterException e) {
                        LOGGER.warn("conversion failed for: " + key + " = " + entry.getValue(), e);
                        // With failProof set the key is just skipped, because value is still null.
                        if (!failProof) throw e; // re-throws
                    }
                } else {
                    value = entry.getValue();
                }
                // Leaves out keys whose value is null, whether the match value was null or a
                // converter returned null, for instance a null default.
                if (value != null) data.put(key, value);
            }
        }
        return data;
    }
}
