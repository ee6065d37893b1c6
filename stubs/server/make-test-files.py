# Builds the aptitude and course-assessment packages (stubs/server/files/{aptitude,assessment}/<name>.zip): each zip holds
# <name>/general.json with the questions (course assessments: from data-tests.json; aptitude: 25 made here, the first
# option right), aptitude packages also <name>/settings.json.
import json, os, zipfile
here = os.path.dirname(os.path.abspath(__file__))
d = json.load(open(os.path.join(here, "data-tests.json")))
WORDS = ("rapid quick slow late,big large tiny thin,happy glad sad angry,begin start end stop,brave bold timid weak,calm quiet loud wild,"
         "smart clever dull slow,rich wealthy poor needy,cold chilly hot warm,easy simple hard tough,fast swift sluggish idle,"
         "small little huge vast,shut close open wide,error mistake truth fact,help aid harm hurt,end finish begin open,"
         "buy purchase sell trade,hide conceal show reveal,near close far distant,old ancient new fresh,wet damp dry arid,"
         "tired weary fresh lively,angry furious calm happy,shy timid bold loud,firm solid soft weak").split(",")
def q(i, text, opts):
    ids = [str(i * 10 + k + 1) for k in range(len(opts))]
    return {"id": str(i), "section_id": "1", "section_name": "General", "question": text, "optionIds": ids,
            "options": dict(zip(ids, opts)), "answers": ids[0], "mode": "1", "questionType": "MCQ", "mark": "1", "negative_mark": "0"}
def apt(p, n):
    if p["type"] == "Apt":
        return q(2100 + n, "What is %d + %d?" % (n, 2 * n), [str(3 * n), str(3 * n + 1), str(3 * n - 1)])
    w = WORDS[n - 1].split()
    return q(3100 + n, "Choose the synonym of %s." % w[0].upper(), w[1:])
def put(url, files):
    path = os.path.join(here, "files", url.split("/", 3)[3])
    name = os.path.basename(path)[:-4]
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as z:
        for f, v in files.items():
            z.writestr(zipfile.ZipInfo(name + "/" + f, (2024, 1, 1, 0, 0, 0)), json.dumps({"output": {"Result": v}}))
for p in d["apt_packages"]:
    put(p["path"], {"general.json": {"status": "success", "Aptitude": [apt(p, n) for n in range(1, int(p["no_ques"]) + 1)]},
                    "settings.json": {"status": "success", "AptitudeSettings": {"numOfQuestion": p["no_ques"], "duration": p["duration"]}}})
for a in d["course_assessments"]:
    if a["path"]:
        put(a["path"], {"general.json": {"status": "success", "Assessment": a["questions"]}})
