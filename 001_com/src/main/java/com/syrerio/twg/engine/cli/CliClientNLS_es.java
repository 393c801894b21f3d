/*
 * Supplies the Spanish texts for the command-line client: the usage lines keyed USAGE.1 to
 * USAGE.14 and the error messages keyed ERROR and ERROR.*. Java's resource-bundle lookup picks
 * this class for a Spanish locale and reads its entries through getContents, falling back to the
 * parent bundle for any key missing here.
 */
package com.syrerio.twg.engine.cli;

import java.util.ListResourceBundle;

/**
 * Responsible for display the NLS string value using the specified locale.
 *
 */

public class CliClientNLS_es extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to build its key-to-text lookup; the same static array is
	 * handed back each time, so callers must not change it.
	 */
	public Object[][] getContents()
	{
		// Returning the shared array means every lookup sees one fixed table, and the bundle
		// itself caches the lookup after the first load.
		return contents;
	}

	/**
	 * Each row pairs a key with its Spanish text, and the keys must match those used by the other
	 * locale bundles and by the code that asks for them. In the usage lines, the leading tab and
	 * the space padding before the colon line up the option descriptions in one column when
	 * printed.
	 */
	static private final Object[][] contents =
	{
		{"USAGE.1", "Cliente de la interfaz de la línea de comandos de Director"},
		{"USAGE.2", "Uso==> dircmd [Opciones] comando del paquete [Argumentos]"},
		{"USAGE.3", "Descripción de las opciones:"},
		{"USAGE.4", "\t-s <address>      : Dirección del servidor (no opcional)"},
		{"USAGE.5", "\t-u <idusuario>    : ID de usuario (no opcional)"},
		{"USAGE.6", "\t-p <contr>        : Contraseña (no opcional)"},
		{"USAGE.7", "\t-f <nombarch>     : Archivo de carga opcional en almacenamiento intermedio de argumentosComando[N+1]"},
		{"USAGE.8", "\t-r                : Entrada de argumento de lectura opcional desde un conducto"},
		{"USAGE.9", "\t-?                : Comando opcional - ayuda"},
		{"USAGE.10", "\t-h                : Comando opcional - ayuda"},
		{"USAGE.11", "\t-b                : Comando opcional - listado de paquetes"},
		{"USAGE.12", "\t-l [clear|size=N] : Comando opcional - gestión de registro"},
		{"USAGE.13", "\t-k <enlacedatos>  : Alteración temporal de conexión del servidor de enlace de datos opcional"},
		{"USAGE.14", "\t-o <linkparms>    : Alteración temporal del parámetro de enlace de datos opcional"},
		{"ERROR", "Error:"},
		{"ERROR.ID", "Error: se ha proporcionado un id de usuario no válido"},
		{"ERROR.NO_USERID", "Error: no se ha especificado un id de superusuario"},
		{"ERROR.PASSWORD", "Error: se ha proporcionado una contraseña no válida"},
		{"ERROR.PASSWORDEXP", "Error: se ha proporcionado una contraseña caducada"},
		{"ERROR.NO_PASSWORD", "Error: no se ha especificado una contraseña"},
		{"ERROR.FILE_NOT_FOUND", "Error: archivo especificado no encontrado"},
		{"ERROR.FILE_READ", "Error: error de carga de archivo"},
		{"ERROR.QUOTES", "Error: empleo incorrecto de comillas"},
		{"ERROR.PARM", "Error: parámetros de enlace de datos no válidos"},
		{"ERROR.PIPE", "Error: error de lectura de conducto"},
		{"ERROR.COMM", "Error: error de comunicaciones del servicio"},
		{"ERROR.NO_SERVER", "Error: no se ha especificado un servidor"},
		{"ERROR.INCOMPLETE_CMD", "Error: falta selección de paquete y comando"},
		{"ERROR.GEN_NETWORK", "Error: error de red general"},
		{"ERROR.UPLEVEL_LINK", "Error: versión de cliente antigua; conexión rechazada"},
		{"ERROR.DWNLEVEL_LINK", "Error: versión de servidor antigua; conexión rechazada"},
		{"ERROR.ID_EXCEEDED", "Error: se han excedido las conexiones del id de usuario"},
		{"ERROR.DISABLEDID", "Error: se ha facilitado un id de usuario inhabilitado"},
		{"ERROR.HOST", "Error: se ha proporcionado una dirección de servidor de director no válida"},
		{"ERROR.COMM_REFUSED", "Error: conexión de red rechazada"},
		{"ERROR.LINK", "Error: error de enlace datos"},
	};
}
