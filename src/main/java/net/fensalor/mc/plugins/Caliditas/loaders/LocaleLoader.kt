package net.fensalor.mc.plugins.Caliditas.loaders

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import net.fensalor.mc.plugins.Caliditas.Config
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.text.MessageFormat

/* NOTE
 * Locale files are named "locale_" followed by the language identifier, with the "json" extension.
 *
 * Example: locale_en_us.json
 *
 * Default fallback locale: en_us
 */

/**
 * Loader of the localized texts (name -> text), collected for each locale.
 */
class LocaleLoader : Loader {

  companion object {
    /**
     * Locale to use when player's locale was not found.
     */
    const val DEFAULT_LANG = "en_us"
  }

  private data class LocalizedEntry(val name : String, val text : String)
  /**
   * Text name -> (language -> text). For example, locale["greeting"]["en_us"] holds the English
   * text for "greeting".
   */
  private val locale : HashMap<String, HashMap<String, String>> = HashMap()

  /**
   * Returns the loaded text specified under [name] for a [sender] originated
   * command.
   * If found nothing, immediately returns [name]. If [args] number exceeds the
   * defined number of placeholders in found text - redundant arguments will be
   * ignored.
   */
  fun getLocale(name : String, sender : CommandSender, vararg args : Any) : String {

    /**
     * Senders that are not players, such as the console, always get the default language.
     */
    var lang = DEFAULT_LANG

    if (sender is Player) {
      lang = sender.locale
    }

    return this.getLocale(name, lang, *args)

  }

  /**
   * Returns the loaded text specified under [name] for a [lang] language.
   * If found nothing, immediately returns [name]. If [args] number exceeds the
   * defined number of placeholders in found text - redundant arguments will be
   * ignored.
   */
  fun getLocale(name : String, lang : String, vararg args : Any) : String {
    // Lookup order is the requested language, then "en_us", then the name itself. Callers detect a
    // miss by comparing the result with the name. Texts go through MessageFormat, so {0}-style
    // placeholders are filled and single quotes act as quoting.
    if (locale.containsKey(name)) {
      if (locale[name]!!.containsKey(lang)) {
        return MessageFormat.format(locale[name]!![lang] ?: "LOC_ERR", *args)
      } else if (locale[name]!!.containsKey(DEFAULT_LANG)) { // default locale
        return MessageFormat.format(locale[name]!![DEFAULT_LANG] ?: "LOC_ERR", *args)
      }
    }

    return name
  }

  override fun load(dataFolder : File) : Boolean {

    // Cleared first so that a reload drops removed entries. After a failed load, only the files
    // read before the failure remain.
    locale.clear()

    // listFiles() returns null when the path is not a directory or cannot be read.
    if (dataFolder.listFiles() == null) return false

    // include all files
    for (f in dataFolder.listFiles()!!) if (f.isFile) {

      val fileName = f.nameWithoutExtension
      if (fileName.startsWith("locale_") && f.extension == "json") {
        // Strips the 7-character "locale_" prefix, so "locale_en_us.json" gives "en_us".
        val lang = fileName.substring(7)
        // The first file that fails to load aborts the whole load with false. The order of files
        // from listFiles() is unspecified.
        if (!loadLocale(lang, f)) return false
      }

    }

    return true

  }

  private fun loadLocale(lang : String, source : File) : Boolean {

    var success = false
    try {
      // The file must be a JSON array of objects with "name" and "text".
      val entries = InputStreamReader(FileInputStream(source), Charsets.UTF_8).use {
        Config.gson.fromJson(it, Array<LocalizedEntry>::class.java)
      } ?: return false

      for (entry in entries) {
        if (!locale.containsKey(entry.name)) locale[entry.name] = HashMap()
        // A repeated name within the same language overwrites the earlier text.
        locale[entry.name]!![lang] = entry.text
      }

      success = true
    } catch (e : JsonSyntaxException) {
      Config.pluginInstance.logger.severe("Unable to load " + source.path + " file due to incorrect JSON syntax.")
    } catch (e : JsonIOException) {
      Config.pluginInstance.logger.severe("Unable to load " + source.path + " file due to incorrect JSON syntax.")
    } catch (e : FileNotFoundException) {
      Config.pluginInstance.logger.info("File " + source.path + " does not exist.")
    }

    return success

  }

}
