/*
 * Gson adapter that lets a field declared as an interface or base type round-trip with its
 * concrete class. On write, the value becomes an object with a "type" member holding the runtime
 * class name and a "data" member holding the normal serialization. On read, the class is resolved
 * by name and the "data" member is deserialized as that class.
 */
package com.velrivio.bottlestonight.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class InterfaceAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {
	public JsonElement serialize(T object, Type interfaceType, JsonSerializationContext context) {
		final JsonObject wrapper = new JsonObject();
		// For an instance of com.example.Foo, the output is
		// {"type":"com.example.Foo","data":{...}}.
		wrapper.addProperty("type", object.getClass().getName());
		wrapper.add("data", context.serialize(object));
		return wrapper;
	}

	public T deserialize(JsonElement elem, Type interfaceType, JsonDeserializationContext context) {
		// The element must be a JSON object; a primitive or array makes this cast throw
		// ClassCastException.
		final JsonObject wrapper = (JsonObject) elem;
		final JsonElement typeName = get(wrapper, "type");
		final JsonElement data = get(wrapper, "data");
		final Type actualType = typeForName(typeName);
		return context.deserialize(data, actualType);
	}

	private Type typeForName(final JsonElement typeElem) {
		try {
			// The stored name must be a class on the classpath; a missing class becomes a
			// JsonParseException.
			return Class.forName(typeElem.getAsString());
		} catch (ClassNotFoundException e) {
			throw new JsonParseException(e);
		}
	}

	private JsonElement get(final JsonObject wrapper, String memberName) {
		final JsonElement elem = wrapper.get(memberName);
		// A missing "type" or "data" member fails fast with a JsonParseException that names the
		// member.
		if (elem == null) throw new JsonParseException("no '" + memberName + "' member found in what was expected to be an interface wrapper");
		return elem;
	}
}
