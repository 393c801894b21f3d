#!/bin/sh
# Stand-in for the setup CD's disk script deletePart.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE deletePart.sh" in /tmp/diskerr.log.
# deletePart.sh DISK: deletes all partitions of the disk (an empty DOS partition table).
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
d=$(disk "$1")
[ -e "$d" ] || fail 2 "no disk $d"
echo 'label: dos' | sfdisk -q "$d" > /dev/null 2>&1 || fail 3 "cannot write the partition table of $d"
