/*
 * Reflection-based mapping between org.json trees and Java objects. fromJson tokenizes the text
 * and fromValue converts the tree by the target type, recursing through arrays, collections, maps
 * and object fields; toJson goes the other way through toValue. Binding prefers a no-argument
 * constructor and sets fields afterwards. It falls back to a constructor that matches the declared
 * fields only when config holds a kind 6 rule, and config is read on every call.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON parser of the API payloads: reads JSON text into objects of a given type and writes objects
 * as JSON, binding JSON keys to field names (a key in snake_case also matches a camelCase field).
 */
public final class PayloadParser {
    public final ParserConfigBuilder config;

    public PayloadParser(ParserConfigBuilder config) {
        this.config = config;
    }

    /** A reader of JSON text into type (the annotations and field name of the lookup are not used). */
    public Adapter adapter(Type type, Set<?> annotations, Object fieldName) {
        return json -> fromJson(json, type);
    }

    public interface Adapter {
        Object fromJson(String json) throws JSONException;
    }

    public Object fromJson(String json, Type type) throws JSONException {
        // A String target returns the input text as it is, without parsing, so any quotes stay in.
        if (type == String.class) {
            return json;
        }
        // nextValue reads only the first JSON value, so any text after it is ignored; empty input
        // throws JSONException.
        return fromValue(new JSONTokener(json).nextValue(), type);
    }

    public String toJson(Object value) throws JSONException {
        Object json = toValue(value);
        if (config.indent > 0 && json instanceof JSONObject) {
            return ((JSONObject) json).toString(config.indent);
        }
        if (config.indent > 0 && json instanceof JSONArray) {
            return ((JSONArray) json).toString(config.indent);
        }
        // A top-level string is quoted and escaped, e.g. ab becomes "ab"; numbers, booleans and
        // JSONObject.NULL are printed as their text, and a null value prints as null.
        return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    }

    /**
     * Scans every rule on each call; a kind 6 entry anywhere in the list turns on constructor
     * binding.
     */
    private boolean bindsConstructors() {
        for (BindingRule rule : config.rules) {
            if (rule.kind == BindingRule.CONSTRUCTOR_BINDING) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object fromValue(Object value, Type type) throws JSONException {
        // For ? extends Foo the bound Foo is used; ? super Foo gives Object, so the value is
        // returned as it is.
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        Class<?> raw = rawType(type);
        if (value == null || value == JSONObject.NULL) {
            // A JSON null or missing value gives null, or the zero value for a primitive target,
            // e.g. 0 for int and false for boolean.
            return raw.isPrimitive() ? primitiveDefault(raw) : null;
        }
        // An Object target, or a JSONObject or JSONArray target given that same type, gets the
        // org.json value itself without conversion.
        if (raw == Object.class || raw.isInstance(value) && (value instanceof JSONObject || value instanceof JSONArray)) {
            return value;
        }
        if (raw == String.class || raw == CharSequence.class) {
            // Any value becomes its text, e.g. 12 becomes "12"; an object or array gives its
            // compact JSON.
            return String.valueOf(value);
        }
        if (raw == int.class || raw == Integer.class) {
            // Numbers are narrowed by Number's conversions, e.g. 3.9 becomes 3; a string is parsed
            // instead, so "3.9" throws NumberFormatException, which is not a JSONException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (raw == long.class || raw == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (raw == double.class || raw == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (raw == float.class || raw == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        }
        if (raw == short.class || raw == Short.class) {
            // shortValue and byteValue wrap around, e.g. 300 read as a byte becomes 44, while a
            // string that is out of range throws.
            return value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(value.toString());
        }
        if (raw == byte.class || raw == Byte.class) {
            return value instanceof Number ? ((Number) value).byteValue() : Byte.parseByte(value.toString());
        }
        if (raw == boolean.class || raw == Boolean.class) {
            // A non-Boolean value is parsed from its text, so only "true", in any letter case,
            // gives true; 1 and "yes" give false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (raw.isEnum()) {
            String name = value.toString();
            for (Object constant : raw.getEnumConstants()) {
                // Matches the constant's name ignoring case, or its toString exactly; e.g.
                // "active" matches ACTIVE, and no match throws.
                if (((Enum) constant).name().equalsIgnoreCase(name) || constant.toString().equals(name)) {
                    return constant;
                }
            }
            throw new JSONException("No " + raw.getName() + " for " + name);
        }
        if (raw.isArray() || Collection.class.isAssignableFrom(raw)) {
            // A JSON object or scalar given where an array or collection is expected throws, even
            // when only one element is meant.
            if (!(value instanceof JSONArray)) {
                throw new JSONException("Expected an array for " + type + " but was " + value);
            }
            JSONArray array = (JSONArray) value;
            // The element type comes from a generic array's component, a plain array's component
            // class, or the collection's first type argument; a raw List reads its elements as
            // Object.
            Type element = raw.isArray()
                    ? (type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType())
                    : typeArgument(type, 0);
            if (raw.isArray()) {
                // The array is created from the erased element class, so an int element type gives
                // an int[] and Array.set unboxes each converted value.
                Object result = Array.newInstance(rawType(element), array.length());
                for (int i = 0; i < array.length(); i++) {
                    Array.set(result, i, fromValue(array.opt(i), element));
                }
                return result;
            }
            // A Set target gets an insertion-ordered LinkedHashSet, so duplicate array entries
            // collapse into one; every other collection gets an ArrayList.
            Collection result = Set.class.isAssignableFrom(raw) ? new LinkedHashSet() : new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                result.add(fromValue(array.opt(i), element));
            }
            return result;
        }
        if (!(value instanceof JSONObject)) {
            throw new JSONException("Expected an object for " + type + " but was " + value);
        }
        JSONObject object = (JSONObject) value;
        if (Map.class.isAssignableFrom(raw)) {
            // Keys stay strings whatever the map's key type; only values are converted by the
            // second type argument, in the JSON object's key order.
            Map result = new LinkedHashMap();
            Type valueType = typeArgument(type, 1);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, fromValue(object.opt(key), valueType));
            }
            return result;
        }
        return bindObject(object, raw, type);
    }

    private Object bindObject(JSONObject object, Class<?> raw, Type type) throws JSONException {
        List<Field> fields = instanceFields(raw);
        try {
            Constructor<?> noArgs = null;
            // A class can declare only one no-argument constructor, so this loop just finds it if
            // there is one.
            for (Constructor<?> constructor : raw.getDeclaredConstructors()) {
                if (constructor.getParameterTypes().length == 0) {
                    noArgs = constructor;
                }
            }
            if (noArgs != null) {
                // Made accessible so that private constructors also work; fields whose keys are
                // absent keep whatever that constructor set.
                noArgs.setAccessible(true);
                Object result = noArgs.newInstance();
                for (Field field : fields) {
                    Object json = lookup(object, keyOf(field));
                    // lookup gives null only for an absent key, which is skipped; an explicit JSON
                    // null arrives as JSONObject.NULL and sets the field to null or a primitive
                    // zero.
                    if (json != null) {
                        field.set(result, fromValue(json, fieldType(field, raw, type)));
                    }
                }
                return result;
            }
            if (bindsConstructors()) {
                for (Constructor<?> constructor : raw.getDeclaredConstructors()) {
                    Class<?>[] parameters = constructor.getParameterTypes();
                    // A constructor qualifies only when its parameter classes equal the field
                    // classes one for one, in getDeclaredFields order. For example, fields (String
                    // name, int age) match (String, int) but not (int, String), and the first
                    // match is used.
                    if (parameters.length != fields.size() || !sameTypes(parameters, fields)) {
                        continue;
                    }
                    Object[] arguments = new Object[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        Field field = fields.get(i);
                        // Here an absent key is passed on as null, giving null or a primitive zero
                        // for that argument instead of skipping it.
                        arguments[i] = fromValue(lookup(object, keyOf(field)), fieldType(field, raw, type));
                    }
                    constructor.setAccessible(true);
                    return constructor.newInstance(arguments);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including an exception thrown inside the constructor, are
            // rethrown as JSONException with the original exception as the cause.
            JSONException failure = new JSONException("Cannot build " + raw.getName() + ": " + e);
            failure.initCause(e);
            throw failure;
        }
        // Reached when there is no no-argument constructor and either constructor binding is off
        // or no constructor matched the fields.
        throw new JSONException("No way to build " + raw.getName() + " from JSON");
    }

    /** A field's type, a type variable of raw (Content<T>.content) taken from the asked-for type's arguments. */
    private static Type fieldType(Field field, Class<?> raw, Type type) {
        // Example: when reading Content<User>, a field declared T takes User from the same
        // type-parameter position; a raw Content target gives Object, and other fields keep their
        // declared type.
        Type generic = field.getGenericType();
        TypeVariable<?>[] variables = raw.getTypeParameters();
        for (int i = 0; i < variables.length; i++) {
            if (variables[i].equals(generic)) {
                return typeArgument(type, i);
            }
        }
        return generic;
    }

    private static boolean sameTypes(Class<?>[] parameters, List<Field> fields) {
        for (int i = 0; i < parameters.length; i++) {
            // Erased classes are compared exactly, so an int parameter does not match an Integer
            // field, nor the other way round.
            if (parameters[i] != fields.get(i).getType()) {
                return false;
            }
        }
        return true;
    }

    /** A field's JSON key: its JsonName, else its name. */
    private static String keyOf(Field field) {
        JsonName name = field.getAnnotation(JsonName.class);
        return name != null ? name.name() : field.getName();
    }

    /** The value under name, or under its snake_case form; null when neither is present. */
    private static Object lookup(JSONObject object, String name) {
        if (object.has(name)) {
            return object.opt(name);
        }
        StringBuilder snake = new StringBuilder();
        // The exact key is tried first; otherwise each uppercase letter becomes an underscore plus
        // its lowercase form, e.g. userId becomes user_id.
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                snake.append('_').append(Character.toLowerCase(c));
            } else {
                snake.append(c);
            }
        }
        return object.has(snake.toString()) ? object.opt(snake.toString()) : null;
    }

    private static List<Field> instanceFields(Class<?> raw) {
        List<Field> fields = new ArrayList<>();
        for (Field field : raw.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Static, transient and synthetic fields, such as an inner class's reference to its
            // outer instance, are neither read nor written.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    @SuppressWarnings("rawtypes")
    public Object toValue(Object value) throws JSONException {
        if (value == null) {
            // Java null maps to JSONObject.NULL, so it can sit in arrays and be printed as null.
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof CharSequence || value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            // An enum is written by name(), which the case-insensitive match in fromValue reads
            // back.
            return ((Enum) value).name();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection) value) {
                array.put(toValue(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toValue(Array.get(value, i)));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        // Map keys are written through String.valueOf, so the key 1 becomes "1", and a later key
        // with the same text replaces the earlier entry.
        if (value instanceof Map) {
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                putValue(object, String.valueOf(e.getKey()), e.getValue());
            }
            return object;
        }
        try {
            // Any other object is written under its declared fields' Java names, and only fields
            // declared on the value's own class are read.
            for (Field field : instanceFields(value.getClass())) {
                putValue(object, field.getName(), field.get(value));
            }
        } catch (IllegalAccessException e) {
            throw new JSONException("Cannot read " + value.getClass().getName() + ": " + e);
        }
        return object;
    }

    private void putValue(JSONObject object, String name, Object value) throws JSONException {
        // Null fields and null map values are left out unless serializeNulls is set, in which case
        // they are written as JSON null.
        if (value != null || config.serializeNulls) {
            object.put(name, toValue(value));
        }
    }

    private static Class<?> rawType(Type type) {
        // Erases a type to a class: List<String> gives List, a generic array gives its array class
        // by way of an empty array, and a type variable gives Object.
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        // Example: index 1 of Map<String, Long> gives Long; a raw type or an index past the last
        // argument gives Object.
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    private static Object primitiveDefault(Class<?> raw) {
        if (raw == boolean.class) {
            return Boolean.FALSE;
        }
        if (raw == char.class) {
            return '\0';
        }
        if (raw == long.class) {
            return 0L;
        }
        if (raw == double.class) {
            return 0.0;
        }
        if (raw == float.class) {
            return 0f;
        }
        if (raw == short.class) {
            return (short) 0;
        }
        if (raw == byte.class) {
            return (byte) 0;
        }
        return 0;
    }
}
