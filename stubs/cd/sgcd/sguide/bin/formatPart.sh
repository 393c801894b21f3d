#!/bin/sh
# Stand-in for the setup CD's disk script formatPart.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE formatPart.sh" in /tmp/diskerr.log.
# formatPart.sh DISK PARTITION FAT-BITS CLUSTER-SECTORS [LABEL]: formats the partition FAT16 or
# FAT32 with the given sectors per cluster and volume label.
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
d=$(disk "$1")
start=$(sfdisk -d "$d" 2>/dev/null | sed -n "s#^$d$2 : start= *\([0-9]*\), size= *\([0-9]*\),.*#\1#p")
size=$(sfdisk -d "$d" 2>/dev/null | sed -n "s#^$d$2 : start= *\([0-9]*\), size= *\([0-9]*\),.*#\2#p")
[ -n "$start" ] || fail 6 "no partition $2 on $d"
mkfs.fat -F "$3" -s "$4" ${5:+-n "$5"} --offset "$start" "$d" $((size / 2)) > /dev/null 2>&1 \
    || fail 7 "cannot format partition $2 of $d as FAT$3"
