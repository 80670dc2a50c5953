package net.fensalor.mc.plugins.Caliditas.loaders

import net.fensalor.mc.plugins.Caliditas.Config
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

/**
 * Manager that uses generic locale loader and specific per-world loader.
 * For players it will first try the per-world locale and if the text is not
 * found there, it will fall back to the generic locale.
 */
object LocaleManager {

  /**
   * Texts from the plugin's data folder, shared by all worlds.
   */
  private var genericLoader : LocaleLoader = LocaleLoader()

  fun loadGenericLocale() : Boolean {
    return genericLoader.load(Config.pluginInstance.dataFolder)
  }

  fun getLocale(name : String, sender : CommandSender, vararg args : Any) : String {

    var text = name

    if (sender is Player) {
      text = LoadersManagerHelper.getLocaleLoader(sender.world).getLocale(name, sender, *args)
    }

    // A miss is recognised by getting the name back. A world text that equals its own name also
    // falls through to the generic locale.
    if (text == name) {
      text = genericLoader.getLocale(name, sender, *args)
    }

    return text

  }

}
