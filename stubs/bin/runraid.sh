#!/bin/sh
# Stand-in for the setup CD's RAID tool launcher /mnt/sraid/runraid.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it when the setup program asks for it through the spawn file:
#   runraid.sh LANG                       the RAID configuration program: it makes the array a user
#                                         would make, one RAID-1 logical drive the size of the disk
#                                         on every RAID controller of sg_hw.ini without one
#   runraid.sh LANG -flashman -UNATTEND   the firmware update: every ServeRAID adapter of the
#                                         machine ($NFSTJDLL_ADAPTERS, see stubs/native/
#                                         NFSTJDLL.c) gets the levels flash/flashman.pro gives its
#                                         type; FlashMan.log reports exit code 0
# Then it writes the done file (srdone) on the RAM drive the setup program waits for.
ram=/mnt/.ram state=/sandbox/state/raid
echo "$(date '+%F %T') $0 $*" >> /sandbox/log/tools.log
if [ "$2" = -flashman ]; then
    if [ -s "$NFSTJDLL_ADAPTERS" ]; then
        while read -r type firmware bios drives; do
            # the adapter names of flashman.pro in the order of the adapter types
            name=$(echo "?,ServeRAID,ServeRAID II,ServeRAID1C1,ServeRAID2C2,ServeRAID-3H,ServeRAID-3L,ServeRAID-4H,ServeRAID-4M,ServeRAID-4L,ServeRAID-4Mx,ServeRAID-4Lx,ServeRAID-5i,ServeRAID-6M,ServeRAID-6M,ServeRAID-6i,ServeRAID-7t,ServeRAID-7k" | cut -d, -f$((type + 1)))
            line=$(grep "^:$name," /mnt/sraid/flash/flashman.pro)
            [ -n "$line" ] && firmware=$(echo "$line" | cut -d, -f6) bios=$(echo "$line" | cut -d, -f3)
            echo "$type $firmware $bios${drives:+ $drives}"
        done < "$NFSTJDLL_ADAPTERS" > "$NFSTJDLL_ADAPTERS.new"
        cat "$NFSTJDLL_ADAPTERS.new" > "$NFSTJDLL_ADAPTERS"; rm -f "$NFSTJDLL_ADAPTERS.new"
    fi
    echo "FlashMan: the adapters are at the levels of flashman.pro." > $ram/FlashMan.log
    echo "Exit code = 0" >> $ram/FlashMan.log
else
    size=$(($(stat -L -c %s /dev/sda) / 1048576))
    srt=0 sre=1
    for a in $(sed -n 's/^Adapters=//p' $ram/sg_hw.ini | tr ',' ' '); do
        case $a in
            *SERVERAID_7T*) f=$state/srt$srt first=0; srt=$((srt + 1)) ;;
            *HOSTRAID*) f=$state/sre$sre first=1; sre=$((sre + 1)) ;;
            *) continue ;;
        esac
        [ -s "$f" ] || echo "$first RAID-1 $size" > "$f"
    done
fi
touch $ram/srdone
