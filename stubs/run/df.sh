#!/bin/bash
# Launcher of the diskette and applications tool (com.ibm.nsi.dfactory_main.DF) in the sandbox of
# stubs/run/sandbox.sh, with stand-ins for what the tool's CD, the diskette drive and the Internet
# site would give it.
#
# Usage (as root; under a display, e.g. xvfb-run -a):
#   stubs/run/df.sh [-d DIR] [FROMCD [-J JVM-OPTION]...]
#     -d DIR   scratch folder (default /tmp/df-sandbox). Given again, the diskette and the installed
#              applications stay.
#     FROMCD   the CD the tool runs from (-Dfromcd): DFNA1 (default) the diskette CD, DFNA2 the
#              applications CD, "" the copy installed on a PC
#   Environment: CP (class path, as sandbox.sh), DF_FTP_PORT (default 2121).
#
# Made in DIR/sb/df, which the sandbox shows as /sandbox/df:
#   cd/                the CD: bin/dfdata.zip (the catalogue, stubs/df/catalogue/cd), images/en/ (the
#                      diskette images: TYPE1 FAT images made with mkfs.fat and mtools, TYPE2
#                      stubs/df/images/RAIDCFG.exe, TYPE3 biosupd.zip) and apps/en/<application>/
#                      (the installer stubs/df/apps/setup.exe with the application's files)
#                      The tool reads the catalogue from its working folder and finds the CD at
#                      "../.." (diskettes) or ".." (applications): it runs in cd/bin/df or cd/bin.
#   ftp/               the Internet site, served by stubs/df/ftpd.py on 127.0.0.1:DF_FTP_PORT: the
#                      first file iddqd60 (host, user, password, folder and name of the second file),
#                      update/dfupd.txt (name and size of the update zip), update/dfupd70.zip (the
#                      catalogue with stubs/df/catalogue/update over the CD's) and update/images/en/
#                      raiddd.en, the newer RAID driver diskette
#   floppy.img         the diskette in drive A: (DF_FLOPPY) for stubs/bin/loaddskf and chkdskt.exe: a
#                      formatted 1.44 MB diskette when the CD is made. Remove it for "no diskette",
#                      chmod a-w it for write-protected, fill it with zeros for unformatted, truncate
#                      it to 737280 bytes for a 720 KB diskette.
#   temp/              -Dtemp: the downloads go to temp/dfactory
#   installed/         DF_INSTALL_ROOT: where the application installers install
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
STUBS=$ROOT/stubs
DIR=/tmp/df-sandbox
if [ "$1" = -d ]; then DIR=$2; shift 2; fi
FROMCD=${1-DFNA1}; shift
PORT=${DF_FTP_PORT:-2121}
mkdir -p "$DIR/sb/df"; DIR=$(cd "$DIR" && pwd)
DF=$DIR/sb/df

# fatimage FILE KB TEXT: a FAT diskette image of KB kilobytes with TEXT in README.TXT
fatimage() {
    rm -f "$1"; truncate -s "$(($2 * 1024))" "$1"
    mkfs.fat -n "$(basename "${1%.*}" | cut -c1-11 | tr a-z A-Z)" -i 19441112 "$1" > /dev/null
    echo "$3" > "$DF/readme.txt"
    MTOOLS_SKIP_CHECK=1 mcopy -o -i "$1" "$DF/readme.txt" ::/README.TXT
    rm "$DF/readme.txt"
}

# zipof ZIP DIR...: the files under each DIR, with paths relative to it, into ZIP
zipof() {
    local zip=$1 d; shift; rm -f "$zip"
    for d in "$@"; do (cd "$d" && zip -qr "$zip" .); done
}

if [ ! -e "$DF/cd/bin/dfdata.zip" ] || [ -n "$(find "$STUBS/df" -newer "$DF/cd/bin/dfdata.zip" -type f)" ]; then
    rm -rf "$DF/cd" "$DF/ftp"
    mkdir -p "$DF/cd/bin/df" "$DF/cd/images/en" "$DF/ftp/update/images/en" "$DF/temp" "$DF/installed"
    zipof "$DF/cd/bin/dfdata.zip" "$STUBS/df/catalogue/cd"
    cp "$DF/cd/bin/dfdata.zip" "$DF/cd/bin/df/dfdata.zip"
    fatimage "$DF/cd/images/en/ETHDOS.en" 1440 "Ethernet adapter driver for DOS 2.1"
    fatimage "$DF/cd/images/en/ETHW2K.en" 1440 "Ethernet adapter driver for Windows 2000 3.4"
    fatimage "$DF/cd/images/en/RAIDDD.en" 1440 "RAID controller device driver 4.80"
    fatimage "$DF/cd/images/en/DIAGS.en" 720 "System diagnostics 1.07"
    install -m 755 "$STUBS/df/images/RAIDCFG.exe" "$DF/cd/images/en/RAIDCFG.exe"
    mkdir -p "$DF/biosupd/bios"
    echo "System BIOS 1.22: boot from the update diskette or run FLASH.BAT" > "$DF/biosupd/README.TXT"
    printf 'BIOS image 1.22\n' > "$DF/biosupd/bios/BIOS122.IMG"
    zipof "$DF/cd/images/en/biosupd.zip" "$DF/biosupd"
    rm -rf "$DF/biosupd"
    for app in sysmon_w2k raidmgr_w2k sysmon_nw raidmgr_nw; do
        mkdir -p "$DF/cd/apps/en/$app"
        install -m 755 "$STUBS/df/apps/setup.exe" "$DF/cd/apps/en/$app/setup.exe"
        echo "$app: the application's files" > "$DF/cd/apps/en/$app/README.TXT"
    done
    mkdir -p "$DF/update"
    cp -r "$STUBS/df/catalogue/cd/." "$STUBS/df/catalogue/update/." "$DF/update/"
    zipof "$DF/ftp/update/dfupd70.zip" "$DF/update"
    rm -rf "$DF/update"
    fatimage "$DF/ftp/update/images/en/raiddd.en" 1440 "RAID controller device driver 4.90"
    rm -f "$DF/floppy.img"; truncate -s 1474560 "$DF/floppy.img"
    mkfs.fat -n BLANK -i 19441113 "$DF/floppy.img" > /dev/null
fi
printf '%s\n' "127.0.0.1:$PORT" dfupdate update-pw update dfupd.txt > "$DF/ftp/iddqd60"
echo "dfupd70.zip $(stat -c %s "$DF/ftp/update/dfupd70.zip")" > "$DF/ftp/update/dfupd.txt"

/usr/bin/python3 "$STUBS/df/ftpd.py" "$DF/ftp" "$PORT" dfinitial:initial-pw dfupdate:update-pw \
    > "$DF/ftpd.log" 2>&1 &
FTPD=$!
trap 'kill $FTPD 2>/dev/null' EXIT

if [ "$FROMCD" = DFNA2 ]; then WORK=/sandbox/df/cd/bin; else WORK=/sandbox/df/cd/bin/df; fi
export PATH=$STUBS/bin:$PATH DF_FLOPPY=/sandbox/df/floppy.img DF_INSTALL_ROOT=/sandbox/df/installed
bash "$STUBS/run/sandbox.sh" -d "$DIR" -C "$WORK" -J-DSGBOOTEDCD=false -J-DSGNOSPARTITIONS=false \
    ${FROMCD:+-J-Dfromcd=$FROMCD} -J-Dtemp=/sandbox/df/temp -J-Dftphost=127.0.0.1:$PORT \
    -J-Dftphostuserid=dfinitial -J-Dftphostpw=initial-pw "$@" com.ibm.nsi.dfactory_main.DF
