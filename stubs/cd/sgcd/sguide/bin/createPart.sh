#!/bin/sh
# Stand-in for the setup CD's disk script createPart.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE createPart.sh" in /tmp/diskerr.log.
# createPart.sh DISK SIZE-MB TYPE: adds a primary, active partition of SIZE-MB megabytes with the
# partition type TYPE (6 FAT16, b FAT32) after the partitions the disk has.
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
d=$(disk "$1")
[ -e "$d" ] || fail 2 "no disk $d"
[ -n "$3" ] && [ "$2" -gt 0 ] 2>/dev/null || fail 4 "bad arguments: $*"
if sfdisk -d "$d" > /dev/null 2>&1; then append=--append; else append=; fi
echo "size=$2MiB, type=$3, bootable" | sfdisk -q $append "$d" > /dev/null 2>&1 \
    || fail 5 "cannot create a partition of $2 MB on $d"
