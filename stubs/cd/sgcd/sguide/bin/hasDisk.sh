#!/bin/sh
# Stand-in for the setup CD's disk script hasDisk.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE hasDisk.sh" in /tmp/diskerr.log.
# hasDisk.sh: writes 1 to /tmp/npmDriveInfo if the machine has a hard disk, else 0.
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
if [ -s /dev/sda ]; then echo 1; else echo 0; fi > /tmp/npmDriveInfo
