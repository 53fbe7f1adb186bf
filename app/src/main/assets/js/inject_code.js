// Put into sniffed pages: tells the app (mSnifferWeb) the page's video and frame addresses, and
// lets it pause/play the video and move it by some seconds.
(function () {
    function videos() { return document.getElementsByTagName('video'); }
    function scan() {
        if (!window.mSnifferWeb) return;
        var v = videos();
        for (var i = 0; i < v.length; i++) {
            var src = v[i].currentSrc || v[i].src;
            if (src) window.mSnifferWeb.addVideoSrc(src);
        }
        var f = document.getElementsByTagName('iframe');
        for (var j = 0; j < f.length; j++) {
            if (f[j].src) window.mSnifferWeb.addIframeSrc(f[j].src);
        }
    }
    window.native_call_pause_or_play = function () {
        var v = videos()[0];
        if (v) { if (v.paused) v.play(); else v.pause(); }
    };
    window.native_call_change_video_seek = function (seconds) {
        var v = videos()[0];
        if (v) v.currentTime = Math.max(0, v.currentTime + seconds);
    };
    document.addEventListener('DOMContentLoaded', scan);
    setInterval(scan, 1000);
})();
