@ECHO OFF
REM Starts the Windows installation from the files copied to the installation partition.
C:\WININST\I386\WINNT.EXE /s:C:\WININST\I386 /u:C:\WININST\UNATTEND.TXT
