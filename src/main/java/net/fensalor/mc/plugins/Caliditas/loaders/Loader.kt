/*
 * Common contract for config loaders: load from a folder and report success.
 */
package net.fensalor.mc.plugins.Caliditas.loaders

import java.io.File

interface Loader {
    fun load(dataFolder: File): Boolean
}
