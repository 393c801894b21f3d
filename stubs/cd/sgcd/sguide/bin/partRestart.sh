#!/bin/sh
# Stand-in for the setup CD's disk script partRestart.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE partRestart.sh" in /tmp/diskerr.log.
# partRestart.sh DISK: run by the sandbox's outer loop after the setup program asked for it, to
# make the system read the new partition table of the disk before the program starts again. The
# disk is an image file here, so there is nothing to re-read; the request is recorded.
echo "$(date '+%F %T') $0 $*" >> /sandbox/log/tools.log
