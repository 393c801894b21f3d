// Stand-in for the host framework's command bundle marker (com.syrerio.core.cli): the host's
// "wcmd" dispatcher calls a bundle's public methods of the form
// int name(Locale, String[], Reader, Writer, Writer) by command name.
package com.syrerio.core.cli;

public interface ICliBundle {
}
