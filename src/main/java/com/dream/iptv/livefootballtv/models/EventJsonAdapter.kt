/*
 * Converts Event objects to and from JSON objects with Moshi. Reading matches each key by its
 * position in a fixed option table, hands the value to the adapter for that type, skips unknown
 * keys, and builds an Event from whatever was found. Writing puts out all eight keys in a fixed
 * order.
 */
package com.dream.iptv.livefootballtv.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class EventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event>() {
  /**
   * The order here must match the index branches in fromJson. selectName returns the position, so
   * "live" gives 3, and a name not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channels", "event_image_url",
      "image_url", "live", "name", "priority", "status", "web_image_url")

  /**
   * Comes from the supplied Moshi instance, so that instance must be able to adapt Channel. The
   * "channels" argument only labels this field in error messages.
   */
  private val nullableListOfChannelAdapter: JsonAdapter<List<Channel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Channel::class.java), emptySet(),
      "channels")

  /**
   * One adapter serves all five String fields, so the field name given here only labels errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "event_image_url")

  /**
   * javaObjectType asks for boxed Boolean, so a JSON null reads as null instead of failing as a
   * primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "live")

  /**
   * Boxed Int for the same reason; a number outside Int range or with a fraction makes the read
   * throw.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "priority")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Event").append(')') }

  /**
   * A key missing from the input leaves its field null. When a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): Event {
    var channels: List<Channel>? = null
    var event_image_url: String? = null
    var image_url: String? = null
    var live: Boolean? = null
    var name: String? = null
    var priority: Int? = null
    var status: String? = null
    var web_image_url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channels = nullableListOfChannelAdapter.fromJson(reader)
        1 -> event_image_url = nullableStringAdapter.fromJson(reader)
        2 -> image_url = nullableStringAdapter.fromJson(reader)
        3 -> live = nullableBooleanAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> priority = nullableIntAdapter.fromJson(reader)
        6 -> status = nullableStringAdapter.fromJson(reader)
        7 -> web_image_url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace and fails if the loop stopped anywhere other than the object's
    // end.
    reader.endObject()
    return Event(
        channels = channels,
        event_image_url = event_image_url,
        image_url = image_url,
        live = live,
        name = name,
        priority = priority,
        status = status,
        web_image_url = web_image_url,
    )
  }

  override fun toJson(writer: JsonWriter, value: Event?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether it appears as null or is dropped
    // follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("channels")
    nullableListOfChannelAdapter.toJson(writer, value.channels)
    writer.name("event_image_url")
    nullableStringAdapter.toJson(writer, value.event_image_url)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.image_url)
    writer.name("live")
    nullableBooleanAdapter.toJson(writer, value.live)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("priority")
    nullableIntAdapter.toJson(writer, value.priority)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("web_image_url")
    nullableStringAdapter.toJson(writer, value.web_image_url)
    writer.endObject()
  }
}
