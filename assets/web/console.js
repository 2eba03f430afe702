/* Stand-in for the console emulators, which are engines and are not rebuilt here. For gameboy.html and nes.html it
   reads the page's query (rom, name), loads the ROM from the URL the app serves, shows the ROM's name and size (and
   logs them to the app), and keeps a save through the bridge's gbSave and the saves/ URL. */
(function () {
  var query = new URLSearchParams(location.search);
  var rom = query.get('rom');
  var name = query.get('name') || (rom ? decodeURIComponent(rom.split('/').pop()) : '');
  var save = 'saves/' + name.replace(/[\/\\]/g, '_') + '.sav';
  var status = document.getElementById('status'), kept = document.getElementById('save'), count = 0;
  function post(message) { if (window.Android) window.Android.postMessage(JSON.stringify(message)); }
  if (!rom) { status.textContent = 'No ROM handed to this page.'; return; }
  fetch(rom).then(function (r) { if (!r.ok) throw new Error('HTTP ' + r.status); return r.arrayBuffer(); }).then(function (bytes) {
    status.textContent = name + ' \u00b7 ' + bytes.byteLength + ' bytes';
    post({ type: 'log', message: document.title + ': ' + name + ' (' + bytes.byteLength + ' bytes)' });
  }).catch(function (e) { status.textContent = name + ': the ROM did not load (' + e.message + ')'; });
  fetch(save.replace(/[^/]+$/, encodeURIComponent)).then(function (r) { return r.ok ? r.text() : ''; }).then(function (text) {
    count = parseInt(text, 10) || 0;
    kept.textContent = count ? 'Save ' + count + ' kept' : 'No save yet';
  });
  document.getElementById('store').onclick = function () {
    count += 1;
    post({ type: 'command', kind: 'gbSave', file: save, data: btoa(String(count)) });
    kept.textContent = 'Save ' + count + ' kept';
  };
})();
