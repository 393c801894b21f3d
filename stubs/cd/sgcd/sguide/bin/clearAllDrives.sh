#!/bin/sh
# Stand-in for the setup CD's disk script clearAllDrives.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE clearAllDrives.sh" in /tmp/diskerr.log.
# clearAllDrives.sh: deletes all partitions of every disk.
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
for d in /dev/sd[a-z]; do
    [ -e "$d" ] || continue
    echo 'label: dos' | sfdisk -q "$d" > /dev/null 2>&1 || fail 3 "cannot write the partition table of $d"
done
