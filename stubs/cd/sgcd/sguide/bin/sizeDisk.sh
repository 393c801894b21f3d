#!/bin/sh
# Stand-in for the setup CD's disk script sizeDisk.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE sizeDisk.sh" in /tmp/diskerr.log.
# sizeDisk.sh DISK: writes the size of the disk in KB to /tmp/npmSizeInfo.
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
d=$(disk "$1")
[ -e "$d" ] || fail 2 "no disk $d"
echo $(($(stat -L -c %s "$d") / 1024)) > /tmp/npmSizeInfo
