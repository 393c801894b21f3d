@ECHO OFF
REM Stand-in start-up file of the setup CD: starts the Windows installation.
CALL \WININST\BIN\WINNT.BAT
