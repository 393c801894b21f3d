#!/bin/sh
# Stand-in for the setup CD's disk script copyDos.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE copyDos.sh" in /tmp/diskerr.log.
# copyDos.sh FOLDER: copies the DOS start-up files of FOLDER into partition 1 of disk 1.
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
start=$(sfdisk -d /dev/sda 2>/dev/null | sed -n "s#^/dev/sda1 : start= *\([0-9]*\),.*#\1#p")
[ -n "$start" ] || fail 6 "no partition 1 on /dev/sda"
[ -d "$1" ] || fail 8 "no folder $1"
mcopy -s -o -i "/dev/sda@@$((start * 512))" "$1"/* ::/ > /dev/null 2>&1 || fail 9 "cannot copy $1 to /dev/sda1"
