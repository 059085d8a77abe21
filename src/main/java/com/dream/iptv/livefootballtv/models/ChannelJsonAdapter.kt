/*
 * Reads and writes Channel as a JSON object of six nullable fields. The Options table fixes each
 * name's index, and the when branches in fromJson must follow that same order. Each field goes
 * through the shared nullable adapter of its type, and toJson writes all six names, null values
 * included.
 */
package com.dream.iptv.livefootballtv.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter of Channel, in the form of EventJsonAdapter; the row's selected flag is not data
 * and is left out.
 */
public class ChannelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Channel>() {
  /**
   * selectName returns the index in this list, so name is 0 and priority is 5; reordering it
   * without the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "image_url", "url",
      "channel_type", "live", "priority")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "live")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "priority")

  override fun toString(): String = "GeneratedJsonAdapter(Channel)"

  override fun fromJson(reader: JsonReader): Channel {
    var name: String? = null
    var image_url: String? = null
    var url: String? = null
    var channel_type: String? = null
    var live: Boolean? = null
    var priority: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> image_url = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> channel_type = nullableStringAdapter.fromJson(reader)
        4 -> live = nullableBooleanAdapter.fromJson(reader)
        5 -> priority = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // A name not in options selects -1, and both the name and its value are skipped, so
          // unknown keys never fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that are absent stay null, so {} gives a Channel with every field null and selected at
    // its default of false.
    return Channel(name = name, image_url = image_url, url = url, channel_type = channel_type,
        live = live, priority = priority)
  }

  override fun toJson(writer: JsonWriter, value: Channel?) {
    // A null Channel throws here instead of writing JSON null, so a caller that must write null
    // has to use the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.image_url)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("channel_type")
    nullableStringAdapter.toJson(writer, value.channel_type)
    writer.name("live")
    nullableBooleanAdapter.toJson(writer, value.live)
    writer.name("priority")
    nullableIntAdapter.toJson(writer, value.priority)
    writer.endObject()
  }
}
